/*
 * Handles the server's reply to the token upload: errors are logged and reported with a long
 * toast, and a successful reply is parsed as a JSON array whose first object is read.
 */
package app.places;

import app.ui.InputHelper;
import app.ui.LogUtils;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

public final class TokenUploadCallback implements ApiCallback {
    public final LocationSearchFragment fragment;

    @Override
    public void onError(ApiError error) {
        // A nonzero code logs the code, body and detail in one chained message; a zero code logs
        // only the detail.
        if (error.errorCode != 0) {
            LogUtils.logText(InputHelper.logTextAndContinue(LogUtils.logIntAndContinue(InputHelper.startMessage("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
        } else {
            LogUtils.logText(InputHelper.startMessage("onError errorDetail : "), error.errorDetail, "Error");
        }
        Toast.makeText(fragment.getContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A body that is not a JSON array, or is an empty array, throws JSONException and
            // shows the short retry toast.
            JSONArray jsonArray = new JSONArray(response);
            // Get the first item in the array
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            String result = jsonObject.optString("result");
            String message = jsonObject.optString("message");
            String token = jsonObject.optString("token");

            result.equals("1");

        } catch (JSONException e) {
            Toast.makeText(fragment.getContext(), "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    public TokenUploadCallback(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
