/*
 * Handles two buttons on the profile edit screen: kind 0 closes it, and any other kind validates
 * the form and submits it. Submitting compares the phone and email fields with the values stored
 * in the session, and exact string equality decides, so "0300 " with a trailing space counts as a
 * change. Depending on which fields changed, it posts a check request to the same endpoint with
 * the changed values and the user id, and picks a different response listener for each case. Each
 * request shows a non-cancelable progress dialog, which that listener is given so it can dismiss
 * it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.R;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final EditProfile profile;

    public EditProfileClickListener(EditProfile profile, int kind) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.profile.finish();
                return;
            default:
                EditProfile editProfile = this.profile;
                // Checks run in order and stop at the first failure. An empty name gets an error
                // and focus, and an empty phone gets an error without moving focus.
                if (InputHelper.isEmpty(editProfile.firstNameField)) {
                    editProfile.firstNameField.setError("Enter Name");
                    editProfile.firstNameField.requestFocus();
                    return;
                } else if (InputHelper.isEmpty(editProfile.phoneField)) {
                    editProfile.phoneField.setError("Enter Phone");
                    return;
                } else if (editProfile.phoneField.getText().toString().equals(editProfile.session.getUserPhone()) && editProfile.emailField.getText().toString().equals(editProfile.session.getUserEmail())) {
                    Toast.makeText(editProfile, "Please update Mobile No. or Email", 0).show();
                    return;
                } else if (editProfile.phoneField.getText().toString().equals(editProfile.session.getUserPhone()) || editProfile.emailField.getText().toString().equals(editProfile.session.getUserEmail())) {
                    // Phone unchanged and email changed: only the new email is sent, and
                    // UpdateResponseListener handles the reply.
                    if (editProfile.phoneField.getText().toString().equals(editProfile.session.getUserPhone()) && !editProfile.emailField.getText().toString().equals(editProfile.session.getUserEmail())) {
                        final ProgressDialog progressDialog = new ProgressDialog(editProfile, R.style.MyAlertDialogStyle);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.isShowing();
                        // The dialog cannot be cancelled by the user, so it stays up until the
                        // response listener dismisses it.
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                        progressDialog.show();
                        network.ApiRequest.ApiRequestBuilder<String> builder = new network.ApiRequest.ApiRequestBuilder<>("https://www.haulage.example/api/checkUserPhoneAndEmail");
                        builder.bodyParameters.put("lbr_email", editProfile.emailField.getText().toString());
                        String userId = editProfile.session.getUserId();
                        builder.bodyParameters.put("user_id", userId);
                        builder.priority = 3;
                        new network.ApiRequest<>(builder).execute(new UpdateResponseListener(editProfile, progressDialog));
                        return;
                    } else if (!editProfile.phoneField.getText().toString().equals(editProfile.session.getUserPhone()) && editProfile.emailField.getText().toString().equals(editProfile.session.getUserEmail())) {
                        final ProgressDialog progressDialog = new ProgressDialog(editProfile, R.style.MyAlertDialogStyle);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.isShowing();
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                        progressDialog.show();
                        network.ApiRequest.ApiRequestBuilder<String> builder = new network.ApiRequest.ApiRequestBuilder<>("https://www.haulage.example/api/checkUserPhoneAndEmail");
                        builder.bodyParameters.put("lbr_contact_number", editProfile.phoneField.getText().toString());
                        String userId = editProfile.session.getUserId();
                        builder.bodyParameters.put("user_id", userId);
                        builder.priority = 3;
                        new network.ApiRequest<>(builder).execute(new UpdateContactResponseListener(editProfile, progressDialog));
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Both phone and email changed: both are sent together, and
                    // ProfileUpdateCallback handles the reply.
                    final ProgressDialog progressDialog = new ProgressDialog(editProfile, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    progressDialog.isShowing();
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    progressDialog.show();
                    network.ApiRequest.ApiRequestBuilder<String> builder = new network.ApiRequest.ApiRequestBuilder<>("https://www.haulage.example/api/checkUserPhoneAndEmail");
                    builder.bodyParameters.put("lbr_contact_number", editProfile.phoneField.getText().toString());
                    builder.bodyParameters.put("lbr_email", editProfile.emailField.getText().toString());
                    String userId = editProfile.session.getUserId();
                    builder.bodyParameters.put("user_id", userId);
                    builder.priority = 3;
                    new network.ApiRequest<>(builder).execute(new ProfileUpdateCallback(editProfile, progressDialog));
                    return;
                }
        }
    }
}
