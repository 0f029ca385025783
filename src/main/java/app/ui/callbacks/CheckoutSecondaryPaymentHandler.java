/*
 * Handles the checkout booking request for the CheckoutTa that receives the outcome, using the
 * ProgressDialog shown while it runs. On success it reads result and message from the first object
 * of the JSON array. On "1" it branches on the checkout's codJob and paymentType; otherwise it
 * Toasts the message. Network errors are logged and reported, and each handled path dismisses the
 * dialog.
 */
package app.ui.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.ui.InputHelper;
import app.ui.LogUtils;

import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.JazCashPayment.PaymentActivity;
import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;
import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

/**
 * Handles the booking response. The JSON contains a "result" field: on "1" it either stores the
 * payment settings and starts PaymentActivity for a result, or shows the success screen;
 * otherwise it Toasts the message from the response.
 */
public final class CheckoutSecondaryPaymentHandler implements ApiCallback {
    public final CheckoutTa checkout;
    public final ProgressDialog dialog;

    public CheckoutSecondaryPaymentHandler(CheckoutTa checkout, ProgressDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String apiResponse) {
        try {
            JSONArray bookingArray = new JSONArray(apiResponse);
            JSONObject booking = bookingArray.getJSONObject(0);

            String result = booking.optString("result");
            String message = booking.optString("message");

            if (result.equals("1")) {
                // A codJob of exactly "0" sends the user to PaymentActivity; every other value,
                // including "", ends on the Success screen.
                if (this.checkout.codJob.equals("0")) {
                    // The stored amount depends on paymentType: "initial" uses
                    // getLoadxShareValue(), anything else the total price.
                    if (this.checkout.paymentType.equals("initial")) {
                        this.checkout.jobSession.setJazCashAmount(this.checkout.jobSession.getLoadxShareValue(), this.checkout);
                    } else {
                        //Remove comma in price
                        String price = this.checkout.jobSession.getTotalPrice().replace(",", "");
                        // A total of "7,800" is stored as "7800", since the comma is removed
                        // first.
                        this.checkout.jobSession.setJazCashAmount(price, this.checkout);
                    }

                    // Written before the launch below, so the session holds the del_id and payment
                    // settings from this response when PaymentActivity starts; optString stores ""
                    // for any missing key.
                    this.checkout.jobSession.savePaymentConfig(booking.optString("del_id"), booking.optString("JAZZ_VERSION"), booking.optString("JAZZCASH_MERCHANT_ID"), booking.optString("JAZZCASH_PASSWORD"), booking.optString("JAZZCASH_INTEGERITY_SALT"), booking.optString("JAZZCASH_RETURN_URL"), booking.optString("JAZZCASH_HTTP_POST_URL"), this.checkout);
                    //Start Payment Activity
                    this.dialog.dismiss();
                    Intent intent = new Intent(this.checkout, PaymentActivity.class);
                    // Request code 0; the outcome comes back to CheckoutTa's onActivityResult.
                    this.checkout.startActivityForResult(intent, 0);
                } else {
                    this.dialog.dismiss();
                    // The message is saved before Success starts, so it is ready when that screen
                    // opens.
                    this.checkout.jobSession.setSuccessMsg("Job Booked Successfully", this.checkout);
                    Intent intent = new Intent(this.checkout, Success.class);
                    this.checkout.startActivity(intent);
                }
                // This follows both branches, so both started activities get the same enter/exit
                // animation.
                this.checkout.overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                // Any result other than "1", a missing one included, shows the response's message.
                Toast.makeText(this.checkout, message + "", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
            }
        } catch (JSONException e) {
            // Covers a body that is not a JSON array and an empty array, where getJSONObject(0)
            // throws.
            Toast.makeText(this.checkout, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onError(ApiError error) {
        // Logs the error code, body and detail under the "Error" tag
        if (error.errorCode != 0) {
            LogUtils.appendAndLog(InputHelper.logAndStart(LogUtils.logAndStart(InputHelper.builderOf("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody,
                    "Error", "onError errorDetail : "), error.errorDetail, "Error");
        } else {
            LogUtils.appendAndLog(InputHelper.builderOf("onError errorDetail : "), error.errorDetail, "Error");
        }
        Toast.makeText(this.checkout, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

        this.dialog.dismiss();
    }
}
