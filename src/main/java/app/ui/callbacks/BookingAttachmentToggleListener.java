/*
 * Routes one click on the booking screen by index: 0 clears the cash-collection choice, 1 opens
 * the image picker with codes 3 and 4, and any other value toggles the attachment panel. It keeps
 * no state of its own. It reads and writes fields of the BookingTa it was built with and the
 * static BookingTa.cashCollectionJob.
 */
package app.ui.callbacks;

import android.view.View;

import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;
import com.app.loadxuser.R;

public final class BookingAttachmentToggleListener implements View.OnClickListener {
    public final int index;
    public final BookingTa booking;

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                this.booking.yesRadio.setChecked(false);
                this.booking.noRadio.setChecked(true);
                this.booking.amountInput.setVisibility(8);
                this.booking.amountInput.setText("");
                // The field is static, so every BookingTa sees this "0", not only the one held
                // here.
                BookingTa.cashCollectionJob = "0";
                return;
            case 1:
                BookingTa bookingTa = this.booking;
                bookingTa.showImagePickerDialog(3, 4);
                return;
            default:
                if (this.booking.attachmentLayout.getVisibility() == 8) {
                    this.booking.attachmentLayout.setVisibility(0);
                    this.booking.attachFileButton.setImageResource(R.drawable.attachment_blue);
                    return;
                }
                this.booking.attachmentLayout.setVisibility(8);
                this.booking.attachFileButton.setImageResource(R.drawable.attachment_white);
                return;
        }
    }

    public BookingAttachmentToggleListener(BookingTa bookingTa, int i) {
        this.index = i;
        this.booking = bookingTa;
    }
}
