/*
 * Reads the first object of a JSON array reply and copies its customer, contact, address, price,
 * job and invoice fields into the InvoiceDetails views. The email views are hidden when the email
 * is empty, and the bottom layout is hidden when nothing is due. The issued date is reformatted
 * when it parses. On a request error the callback logs and shows a connectivity message.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import errors.ApiError;
import callbacks.ApiCallback;

import com.app.loadxuser.Pakistan.Activities.InvoiceDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the InvoiceDetails screen from the invoice reply and dismisses its loader
 * once the fields are set or the request fails.
 */
public final class InvoiceDetailsCallback implements ApiCallback {
    public final InvoiceDetails details;

    public InvoiceDetailsCallback(InvoiceDetails details) {
        this.details = details;
    }

    @Override
    public final void onError(ApiError apiError) {
        // With a nonzero code, the code, body and detail are logged; otherwise only the detail is
        // logged.
        if (apiError.errorCode != 0) {
            LogUtils.logError(
                    LogBuilder.appendLogAndNext(
                            LogUtils.appendLogAndNext(LogBuilder.start("onError errorCode : "), apiError.errorCode, "Error", "onError errorBody : "),
                            apiError.errorBody, "Error", "onError errorDetail : "),
                    apiError.errorDetail, "Error");
            details.loader.hide();
        } else {
            LogUtils.logError(LogBuilder.start("onError errorDetail : "), apiError.errorDetail, "Error");
            details.loader.hide();
        }
        Toast.makeText(details, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        details.loader.hide();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject object = array.getJSONObject(0);

            details.nameText.setText(object.optString("customer_name"));
            details.emailText.setText(object.optString("user_email"));
            // optString yields an empty string for a missing or empty email, so both the label and
            // the value are hidden in either case.
            if (object.optString("user_email").equals("")) {
                details.emailTextView.setVisibility(View.GONE);
                details.emailText.setVisibility(View.GONE);
            } else {
                details.emailText.setVisibility(View.VISIBLE);
                details.emailTextView.setVisibility(View.VISIBLE);
            }
            details.phoneText.setText(object.optString("user_phone"));
            details.dropOffText.setText(object.optString("drop_off"));
            details.pickUpText.setText(object.optString("pick_up"));
            details.dropOffText.setText(object.optString("drop_off"));
            details.descriptionText.setText(object.optString("description"));
            // Amounts are shown as text behind a Rs. prefix and are never parsed; for example,
            // total_price 1500 shows as Rs. 1500.
            details.priceText.setText("Rs. " + object.optString("total_price"));
            details.paidAmountText.setText("Rs. " + object.optString("paid_amount"));
            details.dueAmountText.setText("Rs. " + object.optString("due_amount"));

            // This is a string comparison, so only the exact text 0.00 hides the bottom layout; 0
            // or 0.0 would keep it visible.
            if (object.optString("due_amount").equals("0.00")) {
                details.bottomLayout.setVisibility(View.GONE);
            } else {
                details.bottomLayout.setVisibility(View.VISIBLE);
            }

            details.jobIdText.setText(object.optString("job_id"));
            details.invoiceNumberText.setText(object.optString("invoice_id_formated"));
            String stringIssuedDate = object.optString("issued_date");
            // Input expects a full month name and output writes the abbreviated one, so March
            // becomes Mar; both formats use the device's default locale.
            DateFormat inputDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            DateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = null;

            try {
                date = inputDateFormat.parse(stringIssuedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, the raw server text is shown unchanged rather than a blank field.
            String stringDate = date == null ? stringIssuedDate : outputDateFormat.format(date);
            details.issuedText.setText(stringDate);
            details.loader.hide();

        } catch (JSONException e) {
            // A malformed or empty reply still hides the loader before the error toast.
            details.loader.hide();
            Toast.makeText(details, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
        }
    }
}
