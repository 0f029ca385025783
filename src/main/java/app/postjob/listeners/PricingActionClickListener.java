package app.postjob.listeners;

import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;

/**
 * One listener class serves several Pricing buttons; the action code picks the behaviour.
 */
public final class PricingActionClickListener implements View.OnClickListener {
    public final int action;
    public final Pricing pricing;

    public PricingActionClickListener(Pricing pricing, int action) {
        this.action = action;
        this.pricing = pricing;
    }

    @Override
    public void onClick(View v) {
        // Action 0 closes the screen, 1 moves the list forward by three, and any other value opens
        // the AM slots.
        switch (action) {
            case 0:
                pricing.finish();
                break;
            case 1:
                pricing.dateTimeRecycler.getLayoutManager().scrollToPosition(pricing.horizontalLayoutManager.findLastVisibleItemPosition() + 3);
                break;
            default:
                Pricing.selectAm(pricing);
                break;
        }
    }
}
