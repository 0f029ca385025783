/*
 * Receives the server reply to a cash-collection switch change made in DrawerActivity and keeps
 * the switch, the activity's requested status and the stored preferences in line. On an accepted
 * reply, the switch stays at the requested state and that state is saved under
 * cashCollectionStatus in the default shared preferences. On a rejected reply or a network error,
 * the switch is reset from the user session and a toast is shown. Both callbacks dismiss the
 * progress dialog opened by the caller.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class CashCollectionResponseHandler implements ApiCallback {
    public final DrawerActivity activity;
    public final ProgressDialog progressDialog;

    public CashCollectionResponseHandler(DrawerActivity activity, ProgressDialog progressDialog) { this.activity = activity; this.progressDialog = progressDialog; }
    @Override
    public final void onError(ApiError error) { DrawerActivity activity = this.activity;
        // A non-zero errorCode logs code, body and detail through the chained helpers; a zero code
        // logs only the detail.
        if (error.errorCode != 0) {
          LogHelper.appendAndLogFinal(TextHelper.appendAndLog(LogHelper.appendCodeAndLog(TextHelper.newBuilder("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
          progressDialog.dismiss();
        } else {
          LogHelper.appendAndLogFinal(TextHelper.newBuilder("onError errorDetail : "), error.errorDetail, "Error");
          progressDialog.dismiss();
        }
        Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        // Resets the switch to the saved session status, checked only when it equals "1", because
        // the change was not confirmed.
        activity.cashCollectionSwitch.setChecked(activity.userSession.getCashCollectionStatus().equals("1"));
        progressDialog.dismiss(); }

    @Override
    public final void onSuccess(String result) { DrawerActivity activity = this.activity;
        ProgressDialog progressDialog = this.progressDialog;
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Only the first object of the reply array is read; an empty array or non-array
                // text throws JSONException into the catch below.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String jsonResult = jsonObject.optString("result");
                String jsonMessage = jsonObject.optString("message");

                // Result "1" means accepted; cashCollectionStatus holds the "1" or "0" set by the
                // switch click, and that same string is what gets stored.
                if(jsonResult.equals("1")){
                    if (activity.cashCollectionStatus.equals("1")){
                        activity.cashCollectionSwitch.setChecked(true);
                        String flag = activity.cashCollectionStatus;
                        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putString("cashCollectionStatus",flag);
                        editor.apply();

                    }else{
                        activity.cashCollectionSwitch.setChecked(false);
                        String flag = activity.cashCollectionStatus;
                        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putString("cashCollectionStatus",flag);
                        editor.apply();
                    }

                }else{
                    Toast.makeText(activity, ""+jsonMessage , Toast.LENGTH_SHORT).show();
                    // A rejected change puts the switch back to the session status, the same rule
                    // as in onError.
                    activity.cashCollectionSwitch.setChecked(activity.userSession.getCashCollectionStatus().equals("1"));
                }
                progressDialog.dismiss();
            }
            catch (JSONException e) {
                // On a parse failure the switch keeps whatever state the user left it in.
                progressDialog.dismiss();
                Toast.makeText(activity, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            }
        }
}
