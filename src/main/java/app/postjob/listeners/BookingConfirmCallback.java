/*
 * Handles the server's reply to a booking confirmation sent from Checkout. onSuccess reads the
 * first object of a JSON array reply and then takes one of two paths: it shows a failure toast, or
 * it stores a success message in checkout.bookingData and opens Success. onError logs the ApiError
 * and shows a connection toast. Every path dismisses the progress dialog the caller passed in.
 */
package app.postjob.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import callbacks.ApiCallback;
import errors.ApiError;

import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookingConfirmCallback implements ApiCallback {
    public final Checkout checkout;
    public final ProgressDialog progressDialog;

    public BookingConfirmCallback(Checkout checkout, ProgressDialog progressDialog) {
        this.checkout = checkout;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String result = jsonObject.optString("result");
            // Only the exact string "0" counts as failure; optString gives "" for a missing
            // result, so a reply without one takes the success branch.
            if (result.equals("0")) {
                Toast.makeText(checkout, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                checkout.bookingData.setSuccessMsg("Job Booked Successfully", checkout);
                Intent intent = new Intent(checkout, Success.class);
                checkout.startActivity(intent);
                checkout.overridePendingTransition(R.anim.enter, R.anim.exit);
            }

        } catch (Exception ignored) {
            // Any Exception lands here, whether the reply is not a JSON array, has no object at
            // index 0, or opening Success fails.
            Toast.makeText(checkout, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        progressDialog.dismiss();

        // errorCode 0 logs only errorDetail; other codes also log errorCode and errorBody.
        if (apiError.errorCode != 0) {
            String errorResult = "onError errorCode : " + apiError.errorCode;
            Log.e("Error", errorResult);

            errorResult = "onError errorBody : " + apiError.errorBody;
            Log.e("Error", errorResult);

            errorResult = "onError errorDetail : " + apiError.errorDetail;
            Log.e("Error", errorResult);
        } else {
            String errorResult = "onError errorDetail : " + apiError.errorDetail;
            Log.e("Error", errorResult);
        }

        Toast.makeText(checkout, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }
}
