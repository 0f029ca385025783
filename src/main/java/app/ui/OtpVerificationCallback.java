/*
 * Handles the reply to the sign-up request sent after a correct OTP. If the first reply object's
 * result is "1", it stores a success message in the session and opens the Success screen; any
 * other result toasts the server's message. Network errors are logged and shown as a connection
 * toast, and unparsable replies get a generic toast. The progress dialog passed in is dismissed on
 * every path.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import callbacks.ApiCallback;
import errors.ApiError;

import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OtpVerificationCallback implements ApiCallback {
   public final OtpVerification verification;
   public final ProgressDialog dialog;

   @Override
   public final void onError(ApiError error) {
      // A zero errorCode logs only the detail; a nonzero one also logs the code and the body.
      if (error.errorCode != 0) {
         ErrorLogger.logError(Util.logAndStart(ErrorLogger.logCodeAndStart(Util.startMessage("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error",
               "onError errorDetail : "), error.errorDetail, "Error");
      } else {
         ErrorLogger.logError(Util.startMessage("onError errorDetail : "), error.errorDetail, "Error");
      }

      Toast.makeText(this.verification, "Please Check Your Internet Connection", 1).show();
      this.dialog.dismiss();
   }

   @Override
   public final void onSuccess(String response) {
      try {
         JSONObject result = (new JSONArray(response)).getJSONObject(0);
         result.optString("result");
         String message = result.optString("message");
         // optString turns a numeric 1 into "1" as well, so the success check works whether the
         // server sends the result as a number or a string.
         if (result.optString("result").equals("1")) {
            this.dialog.dismiss();
            // The message is stored in the session before the Success screen is started.
            this.verification.userSession.setSuccessMsg("Registered Successfully", this.verification);
            Intent intent = new Intent(this.verification, Success.class);
            // The verification screen is not finished here, so it stays beneath Success in the
            // back stack.
            this.verification.startActivity(intent);
            this.verification.overridePendingTransition(R.anim.enter, R.anim.exit);
         } else {
            Toast messageToast = Toast.makeText(this.verification, "" + message, 0);
            messageToast.show();
            this.dialog.dismiss();
         }

      } catch (JSONException e) {
         // This is reached when the reply is not a JSON array or the array is empty.
         Toast errorToast = Toast.makeText(this.verification, "Something Went Wrong, Try Again", 0);
         errorToast.show();
         this.dialog.dismiss();
      }
   }

   public OtpVerificationCallback(OtpVerification verification, ProgressDialog dialog) {
      this.verification = verification;
      this.dialog = dialog;
   }
}
