/*
 * Handles the reply to a profile update sent from EditProfile. A result of 0 stores the entered
 * phone and email in default shared preferences and moves to OtpVerification, closing the edit
 * screen. Result 1, 2 or any other value shows the server's msg. Request errors are logged and
 * shown as a connectivity message, and every path dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import errors.ApiError;
import callbacks.ApiCallback;

import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileUpdateCallback implements ApiCallback {

    public final EditProfile activity;
    public final ProgressDialog progressDialog;

    public ProfileUpdateCallback(EditProfile activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(ApiError apiError) {
        // With a nonzero code, the code, body and detail are logged; otherwise only the detail is
        // logged.
        if (apiError.errorCode != 0) {
            LogUtils.logError(
                    LogBuilder.appendLogAndNext(
                            LogUtils.appendLogAndNext(LogBuilder.start("onError errorCode : "), apiError.errorCode, "Error", "onError errorBody : "),
                            apiError.errorBody, "Error", "onError errorDetail : "),
                    apiError.errorDetail, "Error");
        } else {
            LogUtils.logError(LogBuilder.start("onError errorDetail : "), apiError.errorDetail, "Error");
        }
        Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Reads the first element of a JSON array; an empty array or a non-JSON body throws
            // JSONException.
            JSONObject object = array.getJSONObject(0);
            String result = object.optString("result");
            String message = object.optString("msg");
            // The result is compared as text, and here 0 means success, unlike the success string
            // used by the password reset callback.
            if (object.optString("result").equals("0")) {
                // The editProfile tag and the activity are passed to the session before this
                // screen is left.
                activity.session.setOtpExtra("editProfile", activity);
                // Phone and email come from the screen's fields at reply time, not from the server
                // reply.
                String phone = activity.phoneField.getText().toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("upDatedMobileNumber", phone);
                editor.apply();
                String email = activity.emailField.getText().toString();
                SharedPreferences.Editor emailEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                emailEditor.putString("upDatedEmail", email);
                emailEditor.apply();
                Intent intent = new Intent(activity, OtpVerification.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                progressDialog.dismiss();
                // The dialog is dismissed before finish() so it is not left attached to a finished
                // activity.
                activity.finish();
            } else if (object.optString("result").equals("1")) {
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else if (object.optString("result").equals("2")) {
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }
}
