/*
 * Handles three Booking clicks picked by mode: mode 0 selects the show-details option, mode 1
 * calls showImageSourceDialog with 1 and 2, and any other mode shows or hides the recording panel.
 */
package app.postjob.listeners;

import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;
import com.app.loadxuser.R;

public final class ViewClickListener implements View.OnClickListener {

    public final int mode;
    public final Booking booking;

    public ViewClickListener(Booking booking, int mode) {
        this.mode = mode;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                booking.showDetailsOption.setChecked(true);
                booking.hideDetailsOption.setChecked(false);
                booking.detailsInput.setVisibility(View.VISIBLE);
                // The details input is emptied even when it is shown, and the static
                // Booking.sameDetailSelected becomes "1", the reverse of OptionClickListener mode
                // 0.
                booking.detailsInput.setText("");
                Booking.sameDetailSelected = "1";
                break;
            }

            case 1: {
                booking.showImageSourceDialog(1, 2);
                break;
            }

            default: {
                // Only GONE counts as hidden, so an INVISIBLE panel goes to GONE; the button icon
                // swaps along with it.
                if (booking.recordingLayout.getVisibility() == View.GONE) {
                    booking.recordingLayout.setVisibility(View.VISIBLE);
                    booking.voiceNoteButton.setImageResource(R.drawable.record_blue);
                } else {
                    booking.recordingLayout.setVisibility(View.GONE);
                    booking.voiceNoteButton.setImageResource(R.drawable.record_white);
                }
                break;
            }
        }

    }
}
