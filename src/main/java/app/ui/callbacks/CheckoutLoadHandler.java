/*
 * Handles the response to a checkout request whose answer decides whether the cash-on-delivery
 * view is offered. It touches only the CheckoutTa it was built with: the cashOnDelivery view, the
 * loader, and mainLayout, which setEnabledRecursive treats as a whole.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import app.ui.InputHelper;
import app.ui.LogUtils;

import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

/**
 * Hides the cash-on-delivery view when the response result is "1" and shows it otherwise.
 * In every case it then stops the loading indicator and re-enables the checkout layout.
 */
public final class CheckoutLoadHandler implements ApiCallback {
    public CheckoutLoadHandler(CheckoutTa checkoutTa) {
        this.checkout = checkoutTa;
    }

    /**
     * The activity whose views this callback updates; each call arrives through ApiCallback.
     */
    public final CheckoutTa checkout;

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
                this.checkout,
                "Please Check Your Internet Connection",
                Toast.LENGTH_LONG
        ).show();
        this.checkout.loader.hide();

        // A network error leaves cashOnDelivery as it was; only the loader and the layout are
        // restored.
        this.checkout.setEnabledRecursive(this.checkout.mainLayout, true);
    }

    @Override
    public final void onSuccess(String apiResponse) {
        try {
            JSONArray jsonArray = new JSONArray(apiResponse);
            // An empty array makes getJSONObject(0) throw JSONException, which leads to the Toast
            // path below.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // A missing key gives "", which is not "1", so the cash-on-delivery view is shown.
            String result = jsonObject.optString("result");

            if (result.equals("1")) {
                this.checkout.cashOnDelivery.setVisibility(View.GONE);
            } else {
                this.checkout.cashOnDelivery.setVisibility(View.VISIBLE);
            }

            // The loader is hidden only after the visibility is set, so the option is in its final
            // state when loading ends.
            checkout.loader.hide();

            this.checkout.setEnabledRecursive(this.checkout.mainLayout, true);
        } catch (JSONException e) {
            Toast.makeText(
                    this.checkout,
                    "Something Went Wrong, Try Again",
                    Toast.LENGTH_SHORT
            ).show();
            this.checkout.loader.hide();

            this.checkout.setEnabledRecursive(this.checkout.mainLayout, true);
        }
    }
}
