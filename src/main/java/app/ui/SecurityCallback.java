/*
 * Shows the server's reply to a request from the Security screen. The reply's first JSON object is
 * read, and its message is shown as a toast whether or not result is "1"; the two branches differ
 * only in the order of dismissing and toasting. Network errors show a connectivity message, and
 * unparseable replies show a fixed one. Every path dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.Security;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class SecurityCallback implements ApiCallback {

    public final Security security; public final ProgressDialog dialog;
    public SecurityCallback(Security s, ProgressDialog d) { this.security = s; this.dialog = d; }

    /**
     * An errorCode of 0 has no status to log, so only the detail is written; other codes also log
     * the body.
     */
    @Override public void onError(ApiError error) {
        if (error.errorCode != 0) {
            Log.d("Error", "onError errorCode : " + error.errorCode);


            Log.d("Error", "onError errorBody : " + error.errorBody);
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        } else {
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        }
        Toast.makeText(security,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override public void onSuccess(String response) {
        try{
            // An empty array or a body that is not a JSON array throws here and reaches the catch
            // block.
            JSONObject jsonResponse = new JSONArray(response).getJSONObject(0);

            String result = jsonResponse.optString("result");
            String message = jsonResponse.optString("message");


            // A missing "result" gives "" and takes the else branch, which has the same visible
            // outcome.
            if (jsonResponse.optString("result").equals("1")) {


                dialog.dismiss();
                Toast.makeText(security,""+message,Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(security,""+message,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
        catch (JSONException e) {
            Toast.makeText(security,"Something Went Wrong , Try Again",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

}
