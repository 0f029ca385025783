/*
 * Handles image-pick results for the profile screen, with `kind` choosing the branch. Kind 0 only
 * previews the picked image. Any other kind stores the image's Uri, path and file on the profile
 * and then saves it through updateProfile.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Objects;

public final class ProfileImageResultListener implements ActivityResultCallback {
    public final int kind;
    public final EditProfile profile;

    public ProfileImageResultListener(EditProfile profile, int kind) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.kind) {
            case 0:
                EditProfile editProfile = this.profile;
                ActivityResult result = (ActivityResult) object;
                Objects.requireNonNull(editProfile);
                // A cancelled pick leaves imageFile unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The picked image's Uri is resolved to a filesystem path so it can be wrapped
                    // in a File.
                    Uri data = result.getData().getData();
                    String realPathFromUri = editProfile.getRealPathFromUri(data, editProfile);
                    editProfile.imageFile = new File(realPathFromUri);
                    // Picasso loads the file into the profile image view with no completion
                    // callback. Nothing is submitted here.
                    Picasso.get().load(editProfile.imageFile).into(editProfile.profileImageView, null);
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) object;
                Objects.requireNonNull(profile);
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    profile.imageUri = data.getData();
                    String realPathFromUri = profile.getRealPathFromUri(profile.imageUri, profile);
                    profile.imagePath = realPathFromUri;
                    profile.imageFile = new File(profile.imagePath);
                    // updateProfile runs only after imageUri, imagePath and imageFile are all set,
                    // so it sees the new image.
                    profile.updateProfile();
                }
                return;
        }
    }
}
