/*
 * Keeps the receiver fields in step with a same-details checkbox on Booking (mode 0) or on
 * BookingTa (any other mode). When the box is checked, the receiver inputs are hidden and filled
 * with the user's name and phone, and the activity's static receiverSame becomes "1". When it is
 * unchecked, the inputs are shown and emptied, their hints are restored, and receiverSame becomes
 * "0".
 */
package app.postjob.listeners;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;
import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;

public final class SameDetailsListener implements CompoundButton.OnCheckedChangeListener {

    public final AppCompatActivity activity;
    public final int mode;


    public SameDetailsListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                Booking bookingActivity = (Booking) activity;
                // The state is read from the activity's own checkbox rather than from isChecked,
                // so the branch follows sameDetails.
                if (bookingActivity.sameDetails.isChecked()) {
                    bookingActivity.receiverName.setVisibility(View.GONE);
                    bookingActivity.receiverPhoneNumber.setVisibility(View.GONE);
                    // The user's name and phone are copied as strings at this moment. Later edits
                    // to the user fields do not reach the hidden receiver fields unless the box is
                    // toggled again.
                    bookingActivity.receiverName.setText(bookingActivity.userName.getText().toString());
                    bookingActivity.receiverPhoneNumber.setText(bookingActivity.userPhoneNumber.getText().toString());
                    // receiverSame is static, so it is shared by every Booking and outlives this
                    // instance.
                    Booking.receiverSame = "1";
                } else {
                    bookingActivity.receiverName.setVisibility(View.VISIBLE);
                    bookingActivity.receiverPhoneNumber.setVisibility(View.VISIBLE);
                    // Unchecking empties the copied values so the receiver details are entered
                    // afresh.
                    bookingActivity.receiverName.setText("");
                    bookingActivity.receiverName.setHint("Full Name");
                    bookingActivity.receiverPhoneNumber.setText("");
                    bookingActivity.receiverPhoneNumber.setHint("Phone Number");
                    Booking.receiverSame = "0";

                }
                break;
            }

            default: {
                // Same steps as mode 0, applied to BookingTa and its static receiverSame.
                BookingTa bookingActivity = (BookingTa) activity;
                // The cast must match mode: mode 0 needs a Booking, and any other value needs a
                // BookingTa.
                if (bookingActivity.sameDetailsCheckBox.isChecked()) {
                    bookingActivity.receiverNameInput.setVisibility(View.GONE);
                    bookingActivity.receiverPhoneInput.setVisibility(View.GONE);
                    bookingActivity.receiverNameInput.setText(bookingActivity.userNameInput.getText().toString());
                    bookingActivity.receiverPhoneInput.setText(bookingActivity.userPhoneInput.getText().toString());
                    BookingTa.receiverSame = "1";
                } else {
                    bookingActivity.receiverNameInput.setVisibility(View.VISIBLE);
                    bookingActivity.receiverPhoneInput.setVisibility(View.VISIBLE);
                    bookingActivity.receiverNameInput.setText("");
                    bookingActivity.receiverNameInput.setHint("Full Name");
                    bookingActivity.receiverPhoneInput.setText("");
                    bookingActivity.receiverPhoneInput.setHint("Phone Number");
                    BookingTa.receiverSame = "0";

                }
                break;
            }
        }
    }
}
