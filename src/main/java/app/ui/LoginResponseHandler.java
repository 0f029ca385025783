/*
 * Handles the login API reply. A success reply is a JSON array whose first object has result
 * "true": its user fields go into the session manager, then Login is replaced by PostJob. Any
 * other result shows the server's message. A parse failure and a transport error each show their
 * own toast. Every path dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class LoginResponseHandler implements ApiCallback {
    public final Login login;
	public final ProgressDialog progressDialog;

	public LoginResponseHandler(Login login, ProgressDialog progressDialog) {
		this.login = login;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onSuccess(String jsonString) {
		try {
			JSONArray jarr = new JSONArray(jsonString);

			// Throws JSONException for an empty array or a non-object first element, which ends in
			// the generic toast below.
			JSONObject json = jarr.getJSONObject(0);
			String result = json.optString("result");

			String msg = json.optString("message");
			// result is compared as the string "true"; optString turns a boolean true into "true"
			// as well.
			if (json.optString("result").equals(("true"))) {
				// Missing keys are saved as empty strings, because optString returns "" for them.
				login.sessionManager.saveUserSession(
						json.optString("user_id"),
						json.optString("user_name"),
						json.optString("user_email"),
						json.optString("user_phone"),
						json.optString("user_type"),
						json.optString("userpass"),
						json.optString("user_image"),
						json.optString("token"),
						json.optString("email_notification"),
						json.optString("status"),
						json.optString("user_category"),
						json.optString("cash_collection_permission"),
						login);

				progressDialog.dismiss();

				Intent intent = new Intent(login, PostJob.class);
				login.startActivity(intent);
				login.overridePendingTransition(R.anim.enter, R.anim.exit);
				// Finishing Login means back from PostJob does not return to the login form.
				login.finish();

		} else {
			// A missing message gives an empty toast rather than a crash.
			Toast.makeText(login, "" + msg, Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
		} catch (JSONException e) {

				Toast.makeText(login, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();

		}
	}

	@Override
	public final void onError(ApiError error) {

		// A code of 0 logs only the detail. Otherwise the code, body and detail are chained into
		// one logged message. Either way the user sees the same connection toast.
		if (error.errorCode == 0) {
			LogUtils.appendAndLog(InputHelper.newMessage("onError errorDetail : "), error.errorDetail, "Error");
		} else {
			LogUtils.appendAndLog(InputHelper.appendTextLogAndStart(LogUtils.appendIntLogAndStart(InputHelper.newMessage("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
		}
		Toast.makeText(login, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
}
