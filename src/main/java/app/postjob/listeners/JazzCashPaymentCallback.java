/*
 * Handles the server's reply to a payment request from Checkout and sends the user either to
 * PaymentActivity or to Success. onSuccess reads the first object of a JSON array. On success it
 * branches on checkout.codJob, and for online payment it stores the amount and the gateway
 * settings from the reply in checkout.bookingData before starting PaymentActivity. onError only
 * logs and shows a connection toast; each branch of both methods dismisses the caller's dialog.
 */
package app.postjob.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import callbacks.ApiCallback;
import errors.ApiError;

import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.JazCashPayment.PaymentActivity;
import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JazzCashPaymentCallback implements ApiCallback {
    public final Checkout checkout;
    public final ProgressDialog progressDialog;

    public JazzCashPaymentCallback(Checkout checkout, ProgressDialog progressDialog) {
        this.checkout = checkout;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
            String result = jsonObject.optString("result");
            String message = jsonObject.optString("message");

            // Only the exact string "1" is success; a missing result reads as "" and shows the
            // server message instead.
            if (jsonObject.optString("result").equals("1")) {

                // codJob "0" goes through the payment screen; any other value books straight away.
                if (checkout.codJob.equals("0")) {

                    // paymentType "initial" charges the share value from bookingData; any other
                    // type charges the whole total.
                    if (checkout.paymentType.equals("initial")) {
                        checkout.bookingData.setJazCashAmount(checkout.bookingData.getLoadxShareValue(), checkout);
                    } else {
                        // Separators are stripped, so a total of "12,500" is stored as "12500".
                        String value = checkout.bookingData.getTotalPrice().replace(",", "");
                        checkout.bookingData.setJazCashAmount(value, checkout);
                    }

                    // Missing keys are stored as empty strings, since optString falls back to "".
                    checkout.bookingData.savePaymentConfig(jsonObject.optString("del_id"),
                            jsonObject.optString("JAZZ_VERSION"),
                            jsonObject.optString("JAZZCASH_MERCHANT_ID"),
                            jsonObject.optString("JAZZCASH_PASSWORD"),
                            jsonObject.optString("JAZZCASH_INTEGERITY_SALT"),
                            jsonObject.optString("JAZZCASH_RETURN_URL"),
                            jsonObject.optString("JAZZCASH_HTTP_POST_URL"), checkout);

                    progressDialog.dismiss();

                    Intent intent = new Intent(checkout, PaymentActivity.class);
                    // Request code 0 sends the payment outcome back to Checkout's
                    // onActivityResult.
                    checkout.startActivityForResult(intent, 0);
                } else {

                    progressDialog.dismiss();
                    checkout.bookingData.setSuccessMsg("Job Booked Successfully", checkout);
                    Intent intent = new Intent(checkout, Success.class);
                    checkout.startActivity(intent);
                }

                // Placed after both branches so it applies to whichever screen was just started.
                checkout.overridePendingTransition(R.anim.enter, R.anim.exit);

            } else {
                Toast.makeText(checkout, "" + message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        } catch (JSONException e) {
            // Only JSONException is caught, as when the reply is not an array or has no first
            // object.
            Toast.makeText(checkout, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(ApiError apiError) {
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
        progressDialog.dismiss();
    }
}
