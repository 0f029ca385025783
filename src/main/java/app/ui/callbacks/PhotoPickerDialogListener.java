/*
 * Handles clicks in a photo source list. It reads the label at the clicked position and starts the
 * camera or the gallery from the BookingTa, for a result under the request code given at
 * construction.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;

public final class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
    public final BookingTa booking;
    public final CharSequence[] items;

    public final int photoRequestCode;
    public final int galleryRequestCode;

    public PhotoPickerDialogListener(BookingTa booking, CharSequence[] items, int photoRequest, int galleryRequest) {
        this.booking = booking;
        this.items = items;
        this.photoRequestCode = photoRequest;
        this.galleryRequestCode = galleryRequest;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Intent intent;
        // Matching is by label text, so the items array must hold these exact strings; a label
        // matching none of the three does nothing.
        if (this.items[i].equals("Take Photo")) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            this.booking.startActivityForResult(intent, photoRequestCode);
        } else if (this.items[i].equals("Choose from Gallery")) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.booking.startActivityForResult(intent, galleryRequestCode);

        } else if (this.items[i].equals("Cancel")) {
            dialog.dismiss();
        }

    }
}
