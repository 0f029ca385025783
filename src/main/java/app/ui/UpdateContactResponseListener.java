/*
 * Handles the server's reply after the user changes their phone number on the profile screen. A
 * reply whose first object has result "0" stores the new phone and email in the default shared
 * preferences and records an OTP extra. It then opens OtpVerification and closes the profile
 * screen. Any other result shows the server's msg, and network or parse errors show a generic
 * toast. Each handled path dismisses the progress dialog passed in by the click handler.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import callbacks.ApiCallback;
import errors.ApiError;

import app.prefs.PrefsStore;
import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateContactResponseListener implements ApiCallback {
    public final ProgressDialog dialog;
    public final EditProfile profile;

    public UpdateContactResponseListener(EditProfile profile, ProgressDialog progressDialog) {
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
            // The reply must be a JSON array. For example, [{"result":"0"}] proceeds, while a bare
            // object or an empty array throws JSONException and shows the generic message.
            JSONObject jSONObject = new JSONArray(str).getJSONObject(0);
            jSONObject.optString("result");
            String optString = jSONObject.optString("msg");
            if (jSONObject.optString("result").equals("0")) {
                EditProfile editProfile = this.profile;
                // The OTP extra is set from this EditProfile before the verification screen is
                // opened.
                editProfile.session.setOtpExtra("editProfile", editProfile);
                EditProfile editProfile2 = this.profile;
                PrefsStore prefsStore = editProfile2.session;
                String obj = editProfile2.phoneField.getText().toString();
                EditProfile editProfile3 = this.profile;
                Objects.requireNonNull(prefsStore);
                // Both values are written through the activity's default shared preferences under
                // the upDatedMobileNumber and upDatedEmail keys. apply() saves them
                // asynchronously.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(editProfile3);
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putString("upDatedMobileNumber", obj);
                edit.apply();
                EditProfile editProfile4 = this.profile;
                PrefsStore prefsStore2 = editProfile4.session;
                String obj2 = editProfile4.emailField.getText().toString();
                EditProfile editProfile5 = this.profile;
                Objects.requireNonNull(prefsStore2);
                SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(editProfile5);
                SharedPreferences.Editor edit2 = defaultSharedPreferences2.edit();
                edit2.putString("upDatedEmail", obj2);
                edit2.apply();
                Intent intent = new Intent(this.profile, OtpVerification.class);
                this.profile.startActivity(intent);
                this.profile.overridePendingTransition(R.anim.enter, R.anim.exit);
                // The profile screen is finished after the OTP screen is started, so going back
                // does not return to the edit form.
                this.profile.finish();
                this.dialog.dismiss();
                return;
            }
            // The empty-string prefix turns a missing msg into an empty toast rather than failing.
            Toast.makeText(this.profile, "" + optString, 0).show();
            this.dialog.dismiss();
        } catch (JSONException e) {
            Toast.makeText(this.profile, "Something Went Wrong , Try Again", 0).show();
            this.dialog.dismiss();
        }
    }
}
