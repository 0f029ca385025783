/*
 * Handles the response to the checkout booking request by parsing the first element of the JSON
 * array and acting on its result. On "1" with codJob "0", it sets the payment amount and payment
 * config in checkout.jobSession and launches PaymentActivity for a result. On "1" with any other
 * codJob, it saves a success message and opens Success. On any other result it shows the
 * response's message in a Toast. JSON parse failures and network errors are reported with a Toast
 * and dismiss the ProgressDialog.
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

public final class CheckoutResultHandler implements ApiCallback {
    public final ProgressDialog dialog;

    public final CheckoutTa checkout;

    public CheckoutResultHandler(CheckoutTa checkoutTa, ProgressDialog progressDialog) {
        this.checkout = checkoutTa;
        this.dialog = progressDialog;
    }

    @Override
    public final void onSuccess(String apiResponse) {
        try {
            // An empty array or a body that is not an array throws JSONException here, which the
            // catch below handles.
            JSONObject payment = new JSONArray(apiResponse).getJSONObject(0);
            payment.optString("result");
            String paymentMessage = payment.optString("message");
            Intent intent;
            if (payment.optString("result").equals("1")) {
                if (this.checkout.codJob.equals("0")) {
                    // paymentType "initial" charges getLoadxShareValue(); other types charge
                    // getTotalPrice() with commas removed, so "3,400" becomes "3400".
                    if (this.checkout.paymentType.equals("initial")) {
                        this.checkout.jobSession.setJazCashAmount(this.checkout.jobSession.getLoadxShareValue(), this.checkout);
                    } else {
                        this.checkout.jobSession.setJazCashAmount(this.checkout.jobSession.getTotalPrice().replace(",", ""), this.checkout);
                    }
                    // The session writes happen before the launch, so the payment settings from
                    // this response are stored by the time PaymentActivity starts; optString saves
                    // "" for any missing key.
                    this.checkout.jobSession.savePaymentConfig(payment.optString("del_id"), payment.optString("JAZZ_VERSION"), payment.optString("JAZZCASH_MERCHANT_ID"), payment.optString("JAZZCASH_PASSWORD"), payment.optString("JAZZCASH_INTEGERITY_SALT"), payment.optString("JAZZCASH_RETURN_URL"), payment.optString("JAZZCASH_HTTP_POST_URL"), this.checkout);
                    this.dialog.dismiss();
                    intent = new Intent(checkout, PaymentActivity.class);
                    // Request code 0 returns the payment outcome to the checkout activity's
                    // onActivityResult.
                    checkout.startActivityForResult(intent, 0);
                } else {
                    this.checkout.jobSession.setSuccessMsg("Job Booked Successfully", this.checkout);
                    this.checkout.startActivity(new Intent(checkout, Success.class));
                }
                // Shared by both branches, so each new screen opens with the enter/exit animation.
                checkout.overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                // optString reads a missing message as "", so the Toast can be blank.
                Toast.makeText(checkout, "" + paymentMessage, Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
            }
        } catch (JSONException e) {
            Toast.makeText(
                    checkout,
                    "Something Went Wrong , Try Again",
                    Toast.LENGTH_SHORT
            ).show();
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
        Toast.makeText(
                checkout,
                "Please Check Your Internet Connection",
                Toast.LENGTH_LONG
        ).show();
        this.dialog.dismiss();
    }
}
