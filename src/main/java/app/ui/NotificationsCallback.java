package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.Notifications;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsCallback implements w1.d_2 {
   public final Notifications activity;
   public final ProgressDialog dialog;

   @Override
   public final void a(u1.a_2 error) {
      if (error.l != 0) {
         ErrorLogger.logError(Util.logAndStart(ErrorLogger.logCodeAndStart(Util.startMessage("onError errorCode : "), error.l, "Error", "onError errorBody : "), error.k, "Error",
               "onError errorDetail : "), error.m, "Error");
      } else {
         ErrorLogger.logError(Util.startMessage("onError errorDetail : "), error.m, "Error");
      }

      Toast.makeText(this.activity, "Please Check Your Internet Connection", 1).show();
      this.dialog.dismiss();
   }

   @Override
   public final void b(String response) {
      try {
         JSONObject result = (new JSONArray(response)).getJSONObject(0);
         result.optString("result");
         String message = result.optString("message");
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
