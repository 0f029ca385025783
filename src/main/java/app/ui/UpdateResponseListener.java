/*
 * Handles the server's reply after only the email changed on the profile screen. The reply must be
 * a JSON array, and result "0" in its first object calls updateProfile. Any other result shows the
 * server's msg. Errors are logged and show a connectivity toast, and each handled path dismisses
 * the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import callbacks.ApiCallback;
import errors.ApiError;

import com.app.loadxuser.Pakistan.Activities.EditProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateResponseListener implements ApiCallback {
    public final ProgressDialog dialog;
    public final EditProfile profile;

    public UpdateResponseListener(EditProfile profile, ProgressDialog progressDialog) {
        this.profile = profile;
        this.dialog = progressDialog;
    }

    @Override
    public final void onError(ApiError apiError) {
        // A non-zero errorCode logs the code, body and detail. A zero code logs only the detail.
        if (apiError.errorCode != 0) {
            LogUtils.appendAndLog(InputHelper.appendAndNext(LogUtils.appendAndNext(InputHelper.newBuilder("onError errorCode : "), apiError.errorCode, "Error", "onError errorBody : "), apiError.errorBody, "Error",
                    "onError errorDetail : "), apiError.errorDetail, "Error");
        } else {
            LogUtils.appendAndLog(InputHelper.newBuilder("onError errorDetail : "), apiError.errorDetail, "Error");
        }
        Toast.makeText(this.profile, "Please Check Your Internet Connection", 1).show();
        this.dialog.dismiss();
    }

    @Override
    public final void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONArray(str).getJSONObject(0);
            jSONObject.optString("result");
            String optString = jSONObject.optString("msg");
            if (jSONObject.optString("result").equals("0")) {
                // The profile is saved only after the server accepts the new email with result
                // "0".
                this.profile.updateProfile();
                this.dialog.dismiss();
                return;
            }
            Toast.makeText(this.profile, "" + optString, 0).show();
            this.dialog.dismiss();
        } catch (JSONException e) {
            Toast.makeText(this.profile, "Something Went Wrong , Try Again", 0).show();
            this.dialog.dismiss();
        }
    }
}
