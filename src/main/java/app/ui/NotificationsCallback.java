/*
 * Handles the reply to a request started from the Notifications screen and dismisses the given
 * progress dialog on every path: failure, parsed reply or parse error. Failures are logged and
 * shown as a connection toast, and a reply is read as a JSON array whose first object's message is
 * toasted.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.Notifications;

import callbacks.ApiCallback;
import errors.ApiError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsCallback implements ApiCallback {
   public final Notifications activity;
   public final ProgressDialog dialog;

   @Override
   public final void onError(ApiError error) {
      // An errorCode of 0 logs only the detail; otherwise the code, body and detail are chained
      // into one log entry.
      if (error.errorCode != 0) {
         ErrorLogger.logError(Util.logAndStart(ErrorLogger.logCodeAndStart(Util.startMessage("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error",
               "onError errorDetail : "), error.errorDetail, "Error");
      } else {
         ErrorLogger.logError(Util.startMessage("onError errorDetail : "), error.errorDetail, "Error");
      }

      Toast.makeText(this.activity, "Please Check Your Internet Connection", 1).show();
      this.dialog.dismiss();
   }

   @Override
   public final void onSuccess(String response) {
      try {
         // Only element 0 is read. An empty array or text that is not an array throws
         // JSONException and lands in the catch.
         JSONObject result = (new JSONArray(response)).getJSONObject(0);
         result.optString("result");
         String message = result.optString("message");
         // optString returns an empty string when message is missing, so the toast is then blank.
         Toast messageToast = Toast.makeText(this.activity, "" + message, 0);
         messageToast.show();
         this.dialog.dismiss();
      } catch (JSONException e) {
         Toast errorToast = Toast.makeText(this.activity, "Something Went Wrong , Try Again", 0);
         errorToast.show();
         this.dialog.dismiss();
      }
   }

   public NotificationsCallback(Notifications activity, ProgressDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
}
