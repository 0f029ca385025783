/*
 * Lets several Pricing buttons share one class, with the operation fixed by the action code given
 * at construction.
 */
package app.postjob.listeners;

import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;

/**
 * Action 0 reloads pricing behind a loader, 1 moves the list back by three, and any other value
 * opens the PM slots.
 */
public final class PricingStepClickListener implements View.OnClickListener {
    public final int action;
    public final Pricing pricing;

    public PricingStepClickListener(Pricing pricing, int action) {
        this.action = action;
        this.pricing = pricing;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                pricing.noResultLayout.setVisibility(View.GONE);
                pricing.mainScroll.setVisibility(View.VISIBLE);
                // The loader is attached and given the date and total views before show(), and
                // fetchPrice is called after that.
                pricing.loaderHelper.attach(pricing.mainScroll);
                pricing.loaderHelper.addViews(Pricing.currentDateText, Pricing.totalPriceText);
                pricing.loaderHelper.show();
                pricing.fetchPrice();
                break;
            case 1:
                // From a first visible position of 5 the target is 2; near the start the target
                // can be negative.
                pricing.dateTimeRecycler.getLayoutManager().scrollToPosition(pricing.horizontalLayoutManager.findFirstVisibleItemPosition() - 3);
                break;
            default:
                Pricing.selectPm(pricing);
                break;
        }
    }
}
