/*
 * Handles the server's reply to the OTP check after a profile edit. On result "1", it copies the
 * pending mobile number and email held by the user session into the "userPhone" and "userEmail"
 * preference keys. It then opens EditProfile with the enter/exit animation and finishes the
 * verification screen. Any other result shows the server message. Network errors and parse
 * failures show fixed messages. Every path dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class OtpEditProfileCallback implements ApiCallback {
    public final OtpVerification verification; public final ProgressDialog dialog;
    public OtpEditProfileCallback(OtpVerification v, ProgressDialog d) { this.verification = v; this.dialog = d; }
    /**
     * An errorCode of 0 carries no status, so only the detail is logged; a non-zero code also logs
     * the body.
     */
    @Override public void onError(ApiError error) {
        if (error.errorCode != 0) {
            Log.d("Error", "onError errorCode : " + error.errorCode);

            Log.d("Error", "onError errorBody : " + error.errorBody);
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        } else {
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        }
        Toast.makeText(verification,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override public void onSuccess(String response) {
        try{
            // Only the first array element is read; an empty or non-array body throws and ends in
            // the catch block.
            JSONObject jsonResponse = new JSONArray(response).getJSONObject(0);

            String result = jsonResponse.optString("result");
            String message = jsonResponse.optString("message");


            if (jsonResponse.optString("result").equals("1")) {

                // The new number comes from the session rather than the reply, so it must be
                // stored there before this callback runs.
                String newPhone = verification.userSession.getUpDatedMobileNumber();;

                SharedPreferences getPrefsPhone = PreferenceManager.getDefaultSharedPreferences(verification);
                SharedPreferences.Editor phoneEditor = getPrefsPhone.edit();
                phoneEditor.putString("userPhone", newPhone);
                phoneEditor.apply();


                // If "upDatedEmail" was never stored, the default "" is what gets written to
                // "userEmail".
                String newEmail = verification.userSession.prefs.getString("upDatedEmail", "");

                SharedPreferences getPrefsEmail = PreferenceManager.getDefaultSharedPreferences( verification);
                SharedPreferences.Editor emailEditor = getPrefsEmail.edit();
                emailEditor.putString("userEmail", newEmail);
                // Both edits go to the same default preferences file; each apply() queues its own
                // background write.
                emailEditor.apply();

                Intent success = new Intent(verification, EditProfile.class);
                verification.startActivity(success);
                verification.overridePendingTransition(R.anim.enter, R.anim.exit);
                // Finishing removes the verification screen, so going back from EditProfile does
                // not land on it again.
                verification.finish();
                dialog.dismiss();

                Toast.makeText(verification,""+message,Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(verification,""+message,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
        catch (JSONException e) {
            Toast.makeText(verification,"Something Went Wrong, Try Again",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

}
