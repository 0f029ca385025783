/*
 * Fills the NotificationsList screen from the server reply by writing into the activity's own
 * list, adapter and views. If the first object's result is "0", or on any error, the screen
 * switches to its empty layout. Otherwise every array element becomes a NotificationItem appended
 * to the activity's notificationList, and a new NotificationAdapter over that list is set on the
 * recycler view. The loader is hidden on every path.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import models.NotificationItem;
import app.recycler.NotificationAdapter;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;

import callbacks.ApiCallback;
import errors.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationsListCallback implements ApiCallback {
   public final NotificationsList activity;

   @Override
   public final void onError(ApiError error) {
      // Either branch is followed by the shared block below, so every error ends with a toast and
      // the empty layout showing.
      if (error.errorCode != 0) {
         ErrorLogger.logError(Util.logAndStart(ErrorLogger.logCodeAndStart(Util.startMessage("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error",
               "onError errorDetail : "), error.errorDetail, "Error");
         this.activity.loader.hide();
         this.activity.mainView.setVisibility(8);
         this.activity.recyclerView.setVisibility(8);
         this.activity.emptyLayout.setVisibility(0);
      } else {
         ErrorLogger.logError(Util.startMessage("onError errorDetail : "), error.errorDetail, "Error");
         this.activity.loader.hide();
         this.activity.mainView.setVisibility(8);
      }

      Toast.makeText(this.activity, "Please Check Your Internet Connection", 1).show();
      this.activity.loader.hide();
      this.activity.mainView.setVisibility(8);
      this.activity.recyclerView.setVisibility(8);
      this.activity.emptyLayout.setVisibility(0);
   }

   @Override
   public final void onSuccess(String response) {
      try {
         JSONArray items = new JSONArray(response);
         // A result of "0" means there are no notifications; any other value, including a missing
         // one, is treated as a list to show.
         if (items.getJSONObject(0).optString("result").equals("0")) {
            this.activity.mainView.setVisibility(8);
            this.activity.loader.hide();
            this.activity.recyclerView.setVisibility(8);
            this.activity.emptyLayout.setVisibility(0);
         } else {
            // Each element needs all four keys. getString throws on a missing key, and items added
            // before the failing element stay in notificationList.
            for(int i = 0; i < items.length(); ++i) {
               JSONObject obj = items.getJSONObject(i);
               this.activity.notificationList.add(new NotificationItem(obj.getString("un_notification_title"), obj.getString("created_at"),
                     obj.getString("un_message"), obj.getString("un_id")));
            }

            // The list is not cleared here, so a second reply into the same activity appends to
            // the first; each reply gets a new adapter.
            this.activity.adapter = new NotificationAdapter(this.activity, this.activity.notificationList);
            this.activity.recyclerView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.loader.hide();
            this.activity.mainView.setVisibility(8);
         }
      } catch (Exception e) {
         Toast.makeText(this.activity, "Something Went Wrong , Try Again", 0).show();
         Log.d("ContentValues", "onError errorCode : " + e.toString());
         this.activity.loader.hide();
         this.activity.mainView.setVisibility(8);
         this.activity.recyclerView.setVisibility(8);
         this.activity.emptyLayout.setVisibility(0);
      }
   }

   public NotificationsListCallback(NotificationsList activity) {
      this.activity = activity;
   }
}
