/*
 * Loads the goods names from a JSON array reply into the goods spinner of GoodsAndTimeSelection. A
 * result of "0" in the first element shows the server message instead. Network errors and parse
 * failures each show a toast, and every path ends by hiding the loader.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

/**
 * Fills the goods spinner from the goods type list response. In every case it then stops the
 * loading indicator.
 */
public final class GoodsTypeCallback implements ApiCallback {
    public GoodsTypeCallback(GoodsAndTimeSelection goodsAndTimeSelection) {
        this.selection = goodsAndTimeSelection;
    }

    public final GoodsAndTimeSelection selection;

    @Override
    public final void onError(ApiError error) {
        // The code and body are logged only for a nonzero errorCode. The detail is logged in every
        // case.
        if (error.errorCode != 0) {
            Log.d("Error", "onError errorCode : " + error.errorCode);
            Log.d("Error", "onError errorBody : " + error.errorBody);
        }
        Log.d("Error", "onError errorDetail : " + error.errorDetail);
        Toast.makeText(this.selection, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        this.selection.loaderHelper.hide();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // The first element carries the result flag. It is also read as a goods row below, so
            // every element, the first included, must have gt_name.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            if (jsonObject.optString("result").equals("0")) {
                Toast.makeText(this.selection, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Names are appended to selection.items in reply order. If any element lacks
                // gt_name, getString throws and the catch below handles it, after some names may
                // already be added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.selection.items.add(jsonArray.getJSONObject(i).getString("gt_name"));
                }
                // The spinner gets the whole list only after the loop completes, so a failure
                // partway through leaves the spinner as it was.
                this.selection.goodsSpinner.setItems(this.selection.items);
            }
            // The loader is hidden here, and also in the catch, so every outcome stops it.
            this.selection.loaderHelper.hide();
        } catch (JSONException e) {
            Toast.makeText(this.selection, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            this.selection.loaderHelper.hide();
        }
    }
}
