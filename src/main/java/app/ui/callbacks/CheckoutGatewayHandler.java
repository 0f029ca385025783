/*
 * Handles the response to the checkout booking request. On success it reads result and message
 * from the first object of the JSON array. For result "1" with codJob "0", it stores the amount to
 * charge and the payment settings in the job session, then launches PaymentActivity. For result
 * "1" with any other codJob, it stores a success message and opens Success. Each handled branch,
 * including JSON and network errors, dismisses the ProgressDialog.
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
 * Parses the booking response JSON and checks "result"/"message": on "1" it either starts
 * PaymentActivity after storing the payment settings, or shows the success screen; otherwise
 * it Toasts the message.
 */
public final class CheckoutGatewayHandler implements ApiCallback {
    public final CheckoutTa checkout;
    /**
     * Dismissed on every handled branch before this handler returns or launches another screen.
     */
    public final ProgressDialog dialog;

    public CheckoutGatewayHandler(CheckoutTa checkout, ProgressDialog dialog) {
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
                if (checkout.codJob.equals("0")) {
                    // "initial" charges only getLoadxShareValue(); any other paymentType charges
                    // the full total.
                    if (checkout.paymentType.equals("initial")) {
                        checkout.jobSession.setJazCashAmount(checkout.jobSession.getLoadxShareValue(), checkout);
                    } else {
                        //Remove comma in price
                        String price = checkout.jobSession.getTotalPrice().replace(",", "");
                        // For example, a total of "12,500" is stored as "12500".
                        checkout.jobSession.setJazCashAmount(price, checkout);
                    }

                    // Copies seven fields from the response into the session before
                    // PaymentActivity starts; optString stores "" for any key the response lacks.
                    checkout.jobSession.savePaymentConfig(booking.optString("del_id"), booking.optString("JAZZ_VERSION"), booking.optString("JAZZCASH_MERCHANT_ID"), booking.optString("JAZZCASH_PASSWORD"), booking.optString("JAZZCASH_INTEGERITY_SALT"), booking.optString("JAZZCASH_RETURN_URL"), booking.optString("JAZZCASH_HTTP_POST_URL"), checkout);
                    //Start Payment Activity
                    dialog.dismiss();
                    Intent intent = new Intent(checkout, PaymentActivity.class);
                    // Request code 0 sends the payment outcome back to the checkout activity's
                    // onActivityResult instead of finishing the flow here.
                    checkout.startActivityForResult(intent, 0);
                } else {
                    dialog.dismiss();
                    checkout.jobSession.setSuccessMsg("Job Booked Successfully", checkout);
                    Intent intent = new Intent(checkout, Success.class);
                    checkout.startActivity(intent);
                }
                // Applied after whichever activity was started, so the payment screen and the
                // success screen get the same enter/exit animation.
                checkout.overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                // Any result other than "1", including a missing result read as "", shows the
                // server's own message.
                Toast.makeText(checkout, message + "", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        } catch (JSONException e) {
            Toast.makeText(
                    checkout,
                    "Something Went Wrong , Try Again",
                    Toast.LENGTH_SHORT
            ).show();
            dialog.dismiss();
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
        dialog.dismiss();
    }
}
