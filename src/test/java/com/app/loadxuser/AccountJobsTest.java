/*
 * Robolectric tests of the account screens, each driven from the app's start through login and the
 * drawer against AppFlowTest's backend replacement. They cover editing the profile by email, by
 * phone with an OTP step, and its refusals; changing the picture from the gallery and the camera;
 * changing the password; and deactivating. Each step clicks or types, then waits on a toast, a
 * session value or the next started screen, since replies arrive asynchronously.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.loadxuser.Pakistan.Activities.Account;
import com.app.loadxuser.Pakistan.Activities.ChangePassword;
import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.Pakistan.Activities.Security;

import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile (with OTP for a new phone), change picture, change password, deactivate. */
public class AccountJobsTest extends AppFlowTest {

    /** The profile loads; a new email is checked and saved; a picture from the gallery, then the camera, is uploaded. */
    @Test
    public void editProfileUpdatesEmailAndPicture() throws Exception {
        EditProfile profile = toEditProfile();
        assertEquals("Ali Raza", text(profile, R.id.first_name));
        assertEquals(PHONE, text(profile, R.id.phone));
        assertEquals("ali.raza@example.com", text(profile, R.id.email));
        // The password typed at login is what the session stored.
        assertEquals(PASSWORD, profile.session.prefs.getString("userPassword", ""));

        // Only the email changes here, so the update is saved directly with no OTP screen.
        type(profile, R.id.email, "ali@raza.pk");
        click(profile, R.id.update);
        waitUntil("the update", () -> "Profile Updated Successfully".equals(toast()));
        assertEquals("ali@raza.pk", profile.session.getUserEmail());

        // Camera and storage permissions are granted before the picture is changed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.change_picture);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser lists three items, with the gallery at position 1 and the camera at position
        // 0, as used below.
        assertEquals(3, chooser.getListView().getCount());
        assertEquals("Choose from Gallery", chooser.getListView().getItemAtPosition(1));
        chooser.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The gallery answers with one of its images.
        ContentValues image = new ContentValues();
        // A small real JPEG is written into the MediaStore so the screen can read actual image
        // bytes from the returned uri.
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = app.getContentResolver().openOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The upload is detected by the session's image name changing from this value.
        String before = profile.session.getUserImage();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil("the new picture", () -> !profile.session.getUserImage().equals(before));
        String fromGallery = profile.session.getUserImage();
        // The test expects the new stored name to start with user_1_.
        assertTrue(fromGallery.startsWith("user_1_"));

        // A photo taken with the camera comes back as a thumbnail.
        click(profile, R.id.change_picture);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries its bitmap in the "data" extra rather than a uri.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, photo);
        // Compared with the gallery's name, so this waits for a second, separate upload.
        waitUntil("the photo", () -> !profile.session.getUserImage().equals(fromGallery));
    }

    /** A new phone number is verified by a code sent to it, then saved, and EditProfile opens again. */
    @Test
    public void editProfileNewPhoneThroughOtp() {
        EditProfile profile = toEditProfile();
        type(profile, R.id.phone, "03331234567");
        click(profile, R.id.update);
        // Changing the phone leads to OtpVerification instead of saving, and EditProfile finishes.
        OtpVerification otp = next(OtpVerification.class);
        assertTrue(profile.isFinishing());
        // otpCode is set once the code has been sent; the test then types the screen's own code
        // back.
        waitUntil("the code", () -> otp.otpCode != null);
        assertEquals("Sent to 03331234567", text(otp, R.id.sent_to));
        // Skip stays hidden on this path.
        assertFalse(otp.findViewById(R.id.skip).isShown());
        type(otp, R.id.otp_view, otp.otpCode);
        click(otp, R.id.verify_continue);
        // Verifying reopens EditProfile with the toast shown and the new phone already in the
        // session; the form itself fills later, hence the wait.
        EditProfile again = next(EditProfile.class);
        assertEquals("Profile Updated Successfully", toast());
        assertEquals("03331234567", again.session.getUserPhone());
        waitUntil("the profile", () -> "03331234567".equals(text(again, R.id.phone)));
    }

    /** The form's checks and the server's refusals of a phone or email in use. */
    @Test
    public void editProfileChecksAndRefusals() {
        EditProfile profile = toEditProfile();
        // Nothing has changed yet, so update only shows this toast.
        click(profile, R.id.update);
        assertEquals("Please update Mobile No. or Email", toast());
        // An empty phone is caught on the field itself.
        type(profile, R.id.phone, "");
        click(profile, R.id.update);
        assertEquals("Enter Phone", error(profile, R.id.phone));

        // Phone only, email only, then both (each refusal must close the progress dialog).
        refused(profile, "03211234567", "ali.raza@example.com", "This phone number is already in use");
        refused(profile, PHONE, "sana@example.com", "This email is already in use");
        // With both changed and the phone in use, the phone message is the one shown.
        refused(profile, "03211234567", "ali@raza.pk", "This phone number is already in use");
        // A free new phone with an email in use still gets the email refusal, not the OTP step.
        refused(profile, "03331234567", "sana@example.com", "This email is already in use");
        // After all four refusals the screen is still open, unlike the OTP path, which finishes
        // it.
        assertFalse(profile.isFinishing());
    }

    /** The password checks, then an update that the stored password follows. */
    @Test
    public void changePasswordChecksAndUpdates() {
        loginFromStart(PHONE, PASSWORD);
        Security security = drawer(R.id.nav_security, Security.class);
        click(security, R.id.change_pass);
        ChangePassword change = next(ChangePassword.class);
        // Checks come in this order: old password, new length, then the confirmation match; each
        // case fixes the earlier one first.
        type(change, R.id.old_pass, "111111");
        click(change, R.id.update);
        assertEquals("Wrong old password", error(change, R.id.old_pass));
        type(change, R.id.old_pass, PASSWORD);
        type(change, R.id.new_pass, "abcd");
        click(change, R.id.update);
        // Four characters fail the length check; five, as typed next, pass it.
        assertEquals("Password should be at least 5 characters", error(change, R.id.new_pass));
        type(change, R.id.new_pass, "abcde");
        type(change, R.id.confirm_new_pass, "abcdf");
        click(change, R.id.update);
        // A mismatch is reported by toast, not as a field error.
        assertEquals("New passwords are not same", toast());

        type(change, R.id.confirm_new_pass, "abcde");
        click(change, R.id.update);
        waitUntil("the update", () -> "Password Updated Successfully".equals(toast()));
        assertEquals("abcde", change.session.prefs.getString("userPassword", ""));
    }

    /** The deactivate dialog: "no" only closes it, "yes" sends the request and shows the server's message. */
    @Test
    public void deactivateAccount() {
        loginFromStart(PHONE, PASSWORD);
        Security security = drawer(R.id.nav_security, Security.class);
        click(security, R.id.deactivate);
        // Read from the latest dialog, since the confirm is a custom dialog with main_text, yes
        // and no views.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to deactivate your account?", ((TextView) confirm.findViewById(R.id.main_text)).getText().toString());
        confirm.findViewById(R.id.no).performClick();
        assertFalse(confirm.isShowing());

        // A second tap opens a new dialog, which is again taken as the latest.
        click(security, R.id.deactivate);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("the reply", () -> "Account Deactivated Successfully".equals(toast()));
    }

    private EditProfile toEditProfile() {
        loginFromStart(PHONE, PASSWORD);
        Account account = drawer(R.id.nav_account, Account.class);
        click(account, R.id.edit_profile);
        EditProfile profile = next(EditProfile.class);
        // The profile fields fill from a reply, so a non-empty first_name marks the profile as
        // loaded.
        waitUntil("the profile", () -> !text(profile, R.id.first_name).isEmpty());
        return profile;
    }

    /**
     * Types both fields, taps update, waits for the refusal toast, and checks that the latest
     * dialog, the progress one, was closed.
     */
    private void refused(EditProfile profile, String phone, String email, String message) {
        type(profile, R.id.phone, phone);
        type(profile, R.id.email, email);
        click(profile, R.id.update);
        waitUntil(message, () -> message.equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
