/*
 * Handles the reply to a password reset request made from the ForgetPassword screen. On a request
 * error it logs the details and shows a connectivity message. On a reply it reads the first JSON
 * object and either moves to Login or shows the server's message. Every path dismisses the
 * progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import errors.ApiError;
import callbacks.ApiCallback;

import com.app.loadxuser.Pakistan.Activities.ForgetPassword;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ForgetPasswordCallback implements ApiCallback {

    public final ForgetPassword activity;
    public final ProgressDialog progressDialog;

    public ForgetPasswordCallback(ForgetPassword activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(ApiError apiError) {
        // With a nonzero error code, the code, body and detail are all logged; otherwise only the
        // detail is logged.
        if (apiError.errorCode != 0) {
            LogUtils.logError(
                    LogBuilder.appendLogAndNext(
                            LogUtils.appendLogAndNext(LogBuilder.start("onError errorCode : "), apiError.errorCode, "Error", "onError errorBody : "),
                            apiError.errorBody, "Error", "onError errorDetail : "),
                    apiError.errorDetail, "Error");
        } else {
            LogUtils.logError(LogBuilder.start("onError errorDetail : "), apiError.errorDetail, "Error");
        }

        Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // The reply must be a JSON array whose first element carries result and message; an
            // empty array or non-JSON text throws JSONException and ends in the generic error
            // toast.
            JSONObject object = array.getJSONObject(0);
            String result = object.optString("result");
            String message = object.optString("message");
            // Only the exact text success counts; any other value, including a missing field
            // (optString gives an empty string), shows the message and stays on this screen.
            if (object.optString("result").equals("success")) {
                Toast.makeText(activity, "" + message, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                Intent intent = new Intent(activity, Login.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                // Finishing after starting Login removes this screen from the back stack.
                activity.finish();
            } else {
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }
}
