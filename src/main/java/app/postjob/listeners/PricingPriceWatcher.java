/*
 * Validates the custom price typed into Pricing.amountInput each time its text changes and keeps
 * the total label, error text and submit button in step with it. An empty field falls back to
 * Pricing.selectedPrice and re-enables submit. Otherwise the typed value is shown as the total and
 * compared against a minimum, and submit is disabled and greyed when the value is below it. All
 * the state it reads and writes lives on the Pricing activity, partly in static fields.
 */
package app.postjob.listeners;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.InputHelper;
import compat.ContextColorHelper;

import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.R;

public final class PricingPriceWatcher implements TextWatcher {
    public final Pricing pricing;

    public PricingPriceWatcher(Pricing pricing) {
        this.pricing = pricing;
    }

    /**
     * Only afterTextChanged reacts; the other two TextWatcher hooks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isAllowedCustomPrice "0": the minimum is a fraction of the original price; others use the
        // fixed minAmount.
        if (pricing.isAllowedCustomPrice.equals("0")) {
            // An empty field restores the quoted price, so clearing an offer always leaves submit
            // enabled.
            if (InputHelper.isEmpty(Pricing.amountInput)) {
                Pricing.totalPriceText.setText("Rs. " + pricing.formatPrice(String.valueOf(Pricing.selectedPrice)));
                pricing.errorText.setVisibility(View.GONE);
                pricing.submitButton.setEnabled(true);
                pricing.submitButton.getBackground().setColorFilter(ContextColorHelper.getColor(pricing, R.color.buttonColorPrimary), PorterDuff.Mode.SRC_ATOP);
            } else {
                // Assumes the field holds text that Float.parseFloat accepts.
                float newPrice = Float.parseFloat(Pricing.amountInput.getText().toString());
                // For example, a price of 1000 and customPricePercent "0.8" give a minimum of
                // 800, so an offer of 750 disables submit.
                float minPrice = Pricing.selectedPrice * Float.parseFloat(pricing.customPricePercent);

                Pricing.totalPriceText.setText("Rs. " + pricing.formatPrice(String.valueOf(newPrice)));

                // The check is strict, so an offer equal to the minimum is accepted. In this
                // branch errorText keeps whatever text it already has; only its visibility
                // changes.
                if (newPrice < minPrice) {
                    pricing.errorText.setVisibility(View.VISIBLE);
                    pricing.submitButton.setEnabled(false);
                    // The grey tint is paired with setEnabled(false); SRC_ATOP draws the colour
                    // over the existing background.
                    pricing.submitButton.getBackground().setColorFilter(ContextColorHelper.getColor(pricing, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                } else {
                    pricing.errorText.setVisibility(View.GONE);
                    pricing.submitButton.setEnabled(true);
                    pricing.submitButton.getBackground().setColorFilter(ContextColorHelper.getColor(pricing, R.color.buttonColorPrimary), PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            if (InputHelper.isEmpty(Pricing.amountInput)) {
                Pricing.totalPriceText.setText("Rs. " + pricing.formatPrice(String.valueOf(Pricing.selectedPrice)));
                pricing.errorText.setVisibility(View.GONE);
                pricing.submitButton.setEnabled(true);
                pricing.submitButton.getBackground().setColorFilter(ContextColorHelper.getColor(pricing, R.color.buttonColorPrimary), PorterDuff.Mode.SRC_ATOP);
            } else {
                float newPrice = Float.parseFloat(Pricing.amountInput.getText().toString());

                Pricing.totalPriceText.setText("Rs. " + pricing.formatPrice(String.valueOf(newPrice)));

                // minAmount is parsed on every change; with minAmount "500", an offer of 499
                // disables submit and 500 enables it.
                if (newPrice < Float.parseFloat(pricing.minAmount)) {
                    pricing.errorText.setVisibility(View.VISIBLE);
                    // Unlike the percentage branch, the error text is rewritten here to include
                    // minAmount.
                    pricing.errorText.setText("قیمت کم از کم" + pricing.minAmount + "ہونی چاہیے");
                    pricing.submitButton.setEnabled(false);
                    pricing.submitButton.getBackground().setColorFilter(ContextColorHelper.getColor(pricing, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                } else {
                    pricing.errorText.setVisibility(View.GONE);
                    pricing.submitButton.setEnabled(true);
                    pricing.submitButton.getBackground().setColorFilter(ContextColorHelper.getColor(pricing, R.color.buttonColorPrimary), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }
}
