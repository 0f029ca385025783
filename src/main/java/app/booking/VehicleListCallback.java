/*
 * Handles the vehicle list reply for the search fragment: it fills the fragment's three parallel
 * vehicle lists and its spinner, and dismisses the progress dialog on success, on a
 * server-reported failure, on a parse failure and on a request error.
 */
package app.booking;

import android.app.ProgressDialog;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import app.ui.LogBuilder;
import app.ui.LogUtils;

public final class VehicleListCallback implements ApiCallback {
    public final AdvanceSearchFragment owner;
    public final ProgressDialog progressDialog;

    public VehicleListCallback(AdvanceSearchFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(ApiError error) {
        // With a non-zero errorCode the code, body and detail are all logged; otherwise only the
        // detail.
        if (error.errorCode != 0) {
            LogUtils.appendAndLog(LogBuilder.appendLogAndBegin(LogUtils.appendLogAndBegin(LogBuilder.begin("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody,
                    "Error", "onError errorDetail : "), error.errorDetail, "Error");
        } else {
            LogUtils.appendAndLog(LogBuilder.begin("onError errorDetail : "), error.errorDetail, "Error");
        }
        Toast.makeText(owner.getContext(), "Server Error, Try Again", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(String response) {
        JSONObject obj;
        try {
            JSONArray jsonArray = new JSONArray(response);
            obj = jsonArray.getJSONObject(0);
            // A first element with result "0" means no list; its message is shown instead and
            // nothing is added.
            if (obj.optString("result").equals("0")) {
                Toast.makeText(owner.getContext(), "" + obj.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Every element adds one entry to each list at the same index, so label i, id i
                // and raw name i describe one vehicle; the lists start empty because onCreateView
                // creates them just before the request.
                for (int i = 0; i < jsonArray.length(); i++) {
                    obj = jsonArray.getJSONObject(i);
                    owner.vehicleLabels.add(obj.getString("vehicle_name_formated"));
                    owner.vehicleIds.add(obj.getString("vt_id"));
                    owner.vehicleRawNames.add(obj.getString("vehicle_name"));
                }
                owner.vehicleSpinner.setItems(owner.vehicleLabels);
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            // The dialog is dismissed here too, because a parse failure skips the dismiss above.
            Toast.makeText(owner.getContext(), "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }
}
