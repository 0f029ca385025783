/*
 * Handles the response to the booking request made from the checkout screen. On success it parses
 * the first element of the JSON array and either reports a failure or moves on to the Success
 * screen. On a network error it logs the details and asks the user to check the connection. Each
 * handled path dismisses the ProgressDialog passed in.
 */
package app.ui.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.ui.InputHelper;
import app.ui.LogUtils;

import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

/**
 * Reads the result from the booking response: shows the success screen unless it is "0",
 * otherwise shows a failure Toast, as it also does on any exception.
 */
public final class CheckoutBookingResponseHandler implements ApiCallback {
    public final ProgressDialog dialog;

    public final CheckoutTa checkout;

    public CheckoutBookingResponseHandler(CheckoutTa checkout, ProgressDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String apiResponse) {
        try {
            JSONArray bookingArray = new JSONArray(apiResponse);
            JSONObject booking = bookingArray.getJSONObject(0);

            // optString returns "" for a missing key, so only an explicit "0" counts as failure; a
            // response without "result" is treated as booked.
            if (booking.optString("result").equals("0")) {
                Toast.makeText(this.checkout, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
            } else {
                this.dialog.dismiss();
                // The message is stored in the job session before Success starts, so it is already
                // in place when that screen opens.
                checkout.jobSession.setSuccessMsg("Job Booked Successfully", this.checkout);
                Intent intent = new Intent(this.checkout, Success.class);
                this.checkout.startActivity(intent);
                checkout.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        } catch (Exception e) {
            // Catches every Exception, including a body that is not a JSON array and an empty
            // array, where getJSONObject(0) throws.
            Toast.makeText(
                    this.checkout,
                    "Something Went Wrong, Try Again",
                    Toast.LENGTH_SHORT
            ).show();
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onError(ApiError error) {
        // The dialog is dismissed first, before logging, so it is already closed whatever the
        // logging calls do.
        this.dialog.dismiss();

        // Logs the error code, body and detail under the "Error" tag
        if (error.errorCode != 0) {
            // Reached only when errorCode is nonzero; with a code of 0, only the detail is logged.
            LogUtils.appendAndLog(InputHelper.logAndStart(LogUtils.logAndStart(InputHelper.builderOf("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody,
                    "Error", "onError errorDetail : "), error.errorDetail, "Error");
        } else {
            LogUtils.appendAndLog(InputHelper.builderOf("onError errorDetail : "), error.errorDetail, "Error");
        }

        Toast.makeText(
                this.checkout,
                "Please Check Your Internet Connection",
                Toast.LENGTH_LONG
        ).show();
    }
}
