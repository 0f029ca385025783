/*
 * Handles a tap on a notification's delete icon. It shows a progress dialog, posts the
 * notification's id as "un_id" to the mark-as-read endpoint, and removes the row once the server
 * confirms. The reply is read as a JSON array whose first object carries "result" and "message",
 * and only a result of "1" removes the item. Every path, error or success, dismisses the dialog
 * and shows a toast.
 */
package app.recycler;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;
import models.NotificationItem;
import network.ApiRequest;
import app.ui.InputHelper;
import app.ui.LogUtils;

public final class NotificationDeleteClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final NotificationItem notification;
    public final NotificationAdapter.NotificationViewHolder holder;

    public NotificationDeleteClickListener(NotificationAdapter adapter, NotificationItem notification,
    NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.notification = notification;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog progressDialog = new ProgressDialog(adapter.context,
                R.style.MyAlertDialogStyle);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Updating...");
        // With cancel disabled, the dialog stays up until one of the callbacks below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
        progressDialog.show();

        final ApiRequest.ApiRequestBuilder requestBuilder = new ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/markNotificationAsRead");
        String unId = notification.notificationId;
        requestBuilder.bodyParameters.put("un_id", unId);

        // request method code used by the networking layer
        requestBuilder.priority = 3;

        final ApiRequest apiRequest = new ApiRequest<>(requestBuilder);
        apiRequest.execute(new ApiCallback() {
            @Override
            public void onError(ApiError e) {
                // With a non-zero error code, the code, body and detail are all logged; otherwise
                // only the detail is logged.
                if (e.errorCode != 0) {
                    LogUtils.appendAndLog(InputHelper.appendLogAndBegin(LogUtils.appendLogAndBegin(
                            InputHelper.newBuilder("onError errorCode : "), e.errorCode, "Error",
                            "onError errorBody : "), e.errorBody, "Error", "onError errorDetail : "),
                            e.errorDetail, "Error");
                } else {
                    LogUtils.appendAndLog(InputHelper.newBuilder("onError errorDetail : "), e.errorDetail, "Error");
                }
                // Every API error shows the same connection message, whatever its cause.
                Toast.makeText(adapter.context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                String message;

                try {
                    JSONArray resultArray = new JSONArray(response);
                    // Only the first element of the array is read. An empty array, or a first
                    // element that is not an object, throws JSONException and lands in the catch.
                    JSONObject resultObject = resultArray.getJSONObject(0);

                    message = resultObject.optString("message");

                    // optString returns an empty string when "result" is missing, which is treated
                    // like any other failing result.
                    if (resultObject.optString("result").equals("1")) {
                        // The position is read now, not at bind time, because earlier deletions
                        // may have shifted this row.
                        int currentPosition = holder.getAdapterPosition();
                        adapter.notifications.remove(currentPosition);
                        // The entry is removed from the list first; RecyclerView is then told
                        // which row went and that the following rows changed, so they rebind with
                        // their new positions.
                        adapter.notifyItemRemoved(currentPosition);
                        adapter.notifyItemRangeChanged(currentPosition, adapter.notifications.size());
                        progressDialog.dismiss();
                        Toast.makeText(adapter.context, "Deleted Successfully", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // For any result other than "1", the server's message is shown and the row
                        // stays in the list.
                        Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON of the expected shape ends here with a
                    // generic toast.
                    Toast.makeText(adapter.context, "Something Went Wrong , Try Again",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
    }
}
