/*
 * Handles the server reply for the Success screen. When the first object's result is "true", its
 * user fields are written to the activity's session, PostJob opens, and finishAffinity clears this
 * activity and those below it in the task. Any other result toasts the server message. Network
 * errors are logged and toasted and parse failures are toasted; each of these paths dismisses the
 * progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class SuccessResponseHandler implements ApiCallback {
    public final Success activity;
    public final ProgressDialog progressDialog;

    public SuccessResponseHandler(Success activity, ProgressDialog progressDialog) { this.activity = activity; this.progressDialog = progressDialog; }
    @Override
    public final void onError(ApiError error) { Success activity = this.activity;
        // A non-zero errorCode logs code, body and detail; a zero code logs the detail alone.
        if (error.errorCode != 0) {
          LogHelper.appendAndLogFinal(TextHelper.appendAndLog(LogHelper.appendCodeAndLog(TextHelper.newBuilder("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
        } else {
          LogHelper.appendAndLogFinal(TextHelper.newBuilder("onError errorDetail : "), error.errorDetail, "Error");
        }
        Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        progressDialog.dismiss(); }

    @Override
    public final void onSuccess(String result) { Success activity = this.activity;
        ProgressDialog progressDialog = this.progressDialog;
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String result1 = jsonObject.optString("result");
                String msg = jsonObject.optString("message");
                // Compared as text: optString renders a JSON boolean true as "true", so both true
                // and "true" pass.
                if (jsonObject.optString("result").equals("true")) {
                    // optString yields an empty string for any missing key, so absent fields are
                    // saved as empty text; the argument order must follow saveUserSession's
                    // parameters.
                    activity.session.saveUserSession(
                            jsonObject.optString("user_id"),
                            jsonObject.optString("user_name"),
                            jsonObject.optString("user_email"),
                            jsonObject.optString("user_phone"),
                            jsonObject.optString("user_type"),
                            jsonObject.optString("userpass"),
                            jsonObject.optString("user_image"),
                            jsonObject.optString("token"),
                            jsonObject.optString("email_notification"),
                            jsonObject.optString("status"),
                            jsonObject.optString("user_category"),
                            jsonObject.optString("cash_collection_permission"),
                            activity);
                    // Dismissed before navigating, so the dialog does not outlive the finishing
                    // activity.
                    progressDialog.dismiss();
                    Intent i = new Intent(activity, PostJob.class);
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    // finishAffinity removes this activity and those below it in the task with the
                    // same affinity, so Back from PostJob does not return here.
                    activity.finishAffinity();
                } else {
                    Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                // Also reached when the array is empty or its first element is not an object.
                Toast.makeText(activity, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        }
}
