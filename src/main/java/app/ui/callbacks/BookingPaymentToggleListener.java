/*
 * Mirrors the attachment listener for the other booking controls. Index 0 selects cash collection:
 * it shows an emptied amount field and sets the static BookingTa.cashCollectionJob to "1". Index 1
 * opens the image picker with codes 1 and 2. Any other index toggles the recording panel and swaps
 * the voice-note icon to match.
 */
package app.ui.callbacks;

import android.view.View;

import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;
import com.app.loadxuser.R;

public final class BookingPaymentToggleListener implements View.OnClickListener {
    public final int index;
    public final BookingTa booking;

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                this.booking.yesRadio.setChecked(true);
                this.booking.noRadio.setChecked(false);
                this.booking.amountInput.setVisibility(0);
                // Clearing the text stops an amount typed earlier from carrying over when the user
                // switches away and back.
                this.booking.amountInput.setText("");
                BookingTa.cashCollectionJob = "1";
                return;
            case 1:
                BookingTa bookingTa = this.booking;
                bookingTa.showImagePickerDialog(1, 2);
                return;
            default:
                if (this.booking.recordingLayout.getVisibility() == 8) {
                    this.booking.recordingLayout.setVisibility(0);
                    this.booking.voiceNoteButton.setImageResource(R.drawable.record_blue);
                    return;
                }
                this.booking.recordingLayout.setVisibility(8);
                this.booking.voiceNoteButton.setImageResource(R.drawable.record_white);
                return;
        }
    }

    public BookingPaymentToggleListener(BookingTa bookingTa, int i) {
        this.index = i;
        this.booking = bookingTa;
    }
}
