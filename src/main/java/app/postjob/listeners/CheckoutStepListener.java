/*
 * Handles three Checkout clicks picked by mode: mode 0 retries the price request after the
 * no-internet screen, mode 1 returns to Pricing, and any other mode returns to
 * VehicleAndGoodsInfo. Both returns use CLEAR_TOP and finish Checkout.
 */
package app.postjob.listeners;

import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;

import loader.LoaderHelper;

public final class CheckoutStepListener implements View.OnClickListener {

    public final int mode;
    public final Checkout checkout;

    public CheckoutStepListener(Checkout checkout, int mode) {
        this.mode = mode;
        this.checkout = checkout;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                checkout.noInternetLayout.setVisibility(View.GONE);
                checkout.mainLayout.setVisibility(View.VISIBLE);
                // A new loader is attached to mainLayout, shown, and stored in checkout.loader in
                // place of any earlier one before the request starts.
                LoaderHelper load = new LoaderHelper(checkout);
                load.attach(checkout.mainLayout);
                load.show();
                checkout.loader = load;

                // The user type picks the request: exactly "user" calls requestBookingPrice, and
                // any other type calls requestBookingPriceForUser.
                if (!checkout.bookingData.getUserType().equals("user")) {
                    checkout.requestBookingPriceForUser();
                } else {
                    checkout.requestBookingPrice();
                }
                break;
            }

            case 1: {
                Intent intent = new Intent(checkout, Pricing.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                checkout.startActivity(intent);
                checkout.finish();
                break;
            }

            default: {
                Intent intent = new Intent(checkout, VehicleAndGoodsInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                checkout.startActivity(intent);
                checkout.finish();
                break;
            }
        }
    }
}
