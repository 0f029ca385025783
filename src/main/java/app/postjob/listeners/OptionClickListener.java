/*
 * Handles three Booking clicks picked by mode: mode 0 selects the hide-details option, mode 1
 * calls showImageSourceDialog with 3 and 4, and any other mode shows or hides the attachment
 * panel.
 */
package app.postjob.listeners;

import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;
import com.app.loadxuser.R;

public final class OptionClickListener implements View.OnClickListener {

    public final int mode;
    public final Booking booking;

    public OptionClickListener(Booking booking, int mode) {
        this.mode = mode;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                booking.showDetailsOption.setChecked(false);
                booking.hideDetailsOption.setChecked(true);
                booking.detailsInput.setVisibility(View.GONE);
                // Hiding also empties the details text and sets the static
                // Booking.sameDetailSelected to "0"; ViewClickListener mode 0 sets it back to "1".
                booking.detailsInput.setText("");
                Booking.sameDetailSelected = "0";
                break;
            }

            case 1: {
                booking.showImageSourceDialog(3, 4);
                break;
            }

            default: {
                // Only GONE counts as hidden here, so a panel set to INVISIBLE is treated as shown
                // and goes to GONE.
                if (booking.attachmentLayout.getVisibility() == View.GONE) {
                    booking.attachmentLayout.setVisibility(View.VISIBLE);
                    booking.attachFile.setImageResource(R.drawable.attachment_blue);
                } else {
                    booking.attachmentLayout.setVisibility(View.GONE);
                    booking.attachFile.setImageResource(R.drawable.attachment_white);
                }
                break;
            }
        }

    }
}
