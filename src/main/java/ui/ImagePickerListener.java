/*
 * Handles a tap in EditProfile's picture chooser dialog by the tapped item's text. The camera or
 * gallery intent is launched through that screen's own result launchers, so EditProfile receives
 * the result.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.app.loadxuser.Pakistan.Activities.EditProfile;

/**
 * The profile picture chooser of EditProfile: the camera and the gallery go through the screen's
 * result launchers.
 */
public final class ImagePickerListener implements DialogInterface.OnClickListener {
    public final EditProfile profile;
    public final CharSequence[] items;

    public ImagePickerListener(EditProfile profile, CharSequence[] items) {
        this.profile = profile;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Matching is on the label text at index i, so items must hold these exact strings; a
        // label that matches none of the three does nothing.
        if (this.items[i].equals("Take Photo")) {
            this.profile.cameraLauncher.launch(new Intent("android.media.action.IMAGE_CAPTURE"));
        } else if (this.items[i].equals("Choose from Gallery")) {
            this.profile.galleryLauncher.launch(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        } else if (this.items[i].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
