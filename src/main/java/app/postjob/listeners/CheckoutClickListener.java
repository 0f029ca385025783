/*
 * Handles two Checkout clicks picked by mode: mode 0 switches the payment choice to card, and any
 * other mode goes back to Pricing and closes Checkout.
 */
package app.postjob.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.R;

public final class CheckoutClickListener implements View.OnClickListener {

    public final int mode;
    public final Checkout checkout;

    public CheckoutClickListener(Checkout checkout, int mode) {
        this.mode = mode;
        this.checkout = checkout;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Card payment is stored as codJob "0". Both buttons are set by hand, so only the
                // card button shows as checked and in the primary button color.
                checkout.codJob = "0";
                checkout.cashOnDeliveryBtn.setChecked(false);
                checkout.cardPaymentBtn.setChecked(true);
                checkout.cardPaymentBtn.setTextColor(ContextCompat.getColor(checkout, R.color.buttonColorPrimary));
                checkout.cashOnDeliveryBtn.setTextColor(ContextCompat.getColor(checkout, R.color.textColorPrimary));

                checkout.initialAmountText.setVisibility(View.VISIBLE);
                checkout.initialDepositBtn.setVisibility(View.VISIBLE);
                checkout.selectInitialPayment();
                break;
            }

            default: {
                Intent intent = new Intent(checkout, Pricing.class);
                // CLEAR_TOP reuses a Pricing already in the task and drops the activities above
                // it; finish then closes this Checkout as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                checkout.startActivity(intent);
                checkout.finish();
                break;
            }
        }
    }
}
