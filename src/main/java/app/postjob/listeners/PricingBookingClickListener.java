/*
 * Handles two kinds of button on the Pricing screen, chosen by the action code given at
 * construction. Action 0 opens NotificationsList, and any other value saves the chosen pickup slot
 * and price through pricing.prefs and opens Booking. The selection is read from static fields of
 * Pricing.
 */
package app.postjob.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;
import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.R;

public final class PricingBookingClickListener implements View.OnClickListener {
    public final int action;
    public final Pricing pricing;

    public PricingBookingClickListener(Pricing pricing, int action) {
        this.action = action;
        this.pricing = pricing;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                pricing.startActivity(new Intent(pricing, NotificationsList.class));
                pricing.overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            default:
                if (Pricing.timeSelected) {
                    // Date text, time text and amPm are joined with single spaces, so "D", "10:30"
                    // and "PM" give "D 10:30 PM".
                    String timeChosen = Pricing.currentDateText.getText().toString() + " " + Pricing.timeSpinner.getText() + " " + Pricing.amPm;
                    pricing.prefs.setTimeSlot(timeChosen, pricing);

                    // Only the exact prefix "Rs. " is removed; "Rs. 1500" is stored as "1500".
                    String totalCost = Pricing.totalPriceText.getText().toString().replace("Rs. ", "");
                    pricing.prefs.setTotalPrice(totalCost, pricing);

                    pricing.startActivity(new Intent(pricing, Booking.class));
                    pricing.overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(pricing, "Please select pickup time", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
