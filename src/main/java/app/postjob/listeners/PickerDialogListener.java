/*
 * Turns a choice in the image-source dialog into an activity that Booking starts for a result: a
 * camera capture under photoRequestCode or a gallery pick under galleryRequestCode. The request
 * codes come from the caller, so each button that opens the dialog gets its own codes back in
 * Booking's results.
 */
package app.postjob.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;

public final class PickerDialogListener implements DialogInterface.OnClickListener {
    public final Booking booking;
    public final int photoRequestCode;
    public final int galleryRequestCode;
    public final CharSequence[] options;

    public PickerDialogListener(Booking booking,
                                CharSequence[] options,
                                int photoRequestCode,
                                int galleryRequestCode) {
        this.booking = booking;
        this.options = options;
        this.photoRequestCode = photoRequestCode;
        this.galleryRequestCode = galleryRequestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The choice is matched by label text, not by position, so options must hold exactly these
        // labels; any other label does nothing.
        if (options[item].equals("Take Photo")) {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            booking.startActivityForResult(takePicture, photoRequestCode);

        } else if (options[item].equals("Choose from Gallery")) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            booking.startActivityForResult(pickPhoto, galleryRequestCode);
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }

    }
}
