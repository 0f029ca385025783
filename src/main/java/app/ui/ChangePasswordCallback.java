/*
 * Handles the server's reply to a password change made from the ChangePassword screen. A failed
 * request is logged and shown as a connectivity problem. A reply is parsed as a JSON array whose
 * first object carries "result" and "message". When result is "1", the text in the
 * confirm-password field is saved as "userPassword" in the default shared preferences. Every path,
 * including a parse failure, dismisses the progress dialog, so the screen is never left behind it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.ChangePassword;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class ChangePasswordCallback implements ApiCallback {
    public final ChangePassword changePassword; public final ProgressDialog dialog;
    public ChangePasswordCallback(ChangePassword changePassword, ProgressDialog dialog) { this.changePassword = changePassword; this.dialog = dialog; }
    /**
     * An errorCode of 0 is treated as a failure without an HTTP status, so only the detail is
     * logged; any other code also logs the body.
     */
    @Override public void onError(ApiError error) {
        if (error.errorCode != 0) {
            Log.d("Error", "onError errorCode : " + error.errorCode);

            Log.d("Error", "onError errorBody : " + error.errorBody);
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        } else {
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        }
        // The same connectivity message is shown whatever the error code was.
        Toast.makeText(changePassword, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override public void onSuccess(String response) {
        try{
            // Only the first element is read; an empty array or a body that is not a JSON array
            // throws JSONException and ends in the catch block.
            JSONObject jsonResponse = new JSONArray(response).getJSONObject(0);
            String message = jsonResponse.optString("message");

            // optString gives "" for a missing key, so a reply without "result" takes the failure
            // branch.
            if (jsonResponse.optString("result").equals("1")){
                // The new password is read from the confirm field when the reply arrives, not from
                // the request, so that field must still hold it at this point.
                String newPassword = changePassword.confirmPasswordInput.getText().toString();
                SharedPreferences getPrefsPassword = PreferenceManager.getDefaultSharedPreferences(changePassword);
                SharedPreferences.Editor passwordEditor = getPrefsPassword.edit();
                passwordEditor.putString("userPassword", newPassword);
                // apply() queues the write in the background and returns at once.
                passwordEditor.apply();
                dialog.dismiss();
                Toast.makeText(changePassword, ""+message, Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(changePassword, ""+message, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
        catch (JSONException e) {
            Toast.makeText(changePassword, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

}
