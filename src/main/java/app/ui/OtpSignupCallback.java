/*
 * Handles the server's reply to the OTP check that ends sign-up. On result "1", it dismisses the
 * progress dialog, stores a "Registered Successfully" message in the user session and opens the
 * Success screen with the enter/exit animation. The verification screen itself is left open. Any
 * other result shows the server's message. Network errors and parse failures show fixed messages,
 * and the dialog is dismissed on every path.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

/** HTTP callback for the sign-up OTP verification request. */
public final class OtpSignupCallback implements ApiCallback {
    public final OtpVerification verification; public final ProgressDialog dialog;
    public OtpSignupCallback(OtpVerification v, ProgressDialog d) { this.verification = v; this.dialog = d; }

    /**
     * An errorCode of 0 means no status was returned, so only the detail is logged; other codes
     * add the body.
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
            // Reads only the first element; an empty array or a non-array body goes to the catch
            // block.
            JSONObject jsonResponse = new JSONArray(response).getJSONObject(0);

            String result = jsonResponse.optString("result");
            String message = jsonResponse.optString("message");


            if (jsonResponse.optString("result").equals("1")) {
                dialog.dismiss();
                // The message is placed in the session before startActivity, so it is already
                // stored when the Success screen opens.
                verification.userSession.setSuccessMsg("Registered Successfully",verification );
                Intent success = new Intent(verification, Success.class);
                verification.startActivity(success);
                verification.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            else {
                // An unset message is "" from optString, giving an empty toast.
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
