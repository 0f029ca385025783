/*
 * Handles the goods-and-time screen's finish and continue buttons by action: 0 finishes the
 * activity, and any other value validates the form and moves on to BookingTa. Validation stops at
 * the first failing check, with a Toast or a field error. Only a valid form writes helpers, goods
 * details and the time slot to selection.prefs before BookingTa starts.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.InputHelper;

import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;

public final class GoodsTimeSubmitListener implements View.OnClickListener {
    public final int action;
    public final GoodsAndTimeSelection selection;

    public GoodsTimeSubmitListener(GoodsAndTimeSelection goodsAndTimeSelection, int action) {
        this.action = action;
        this.selection = goodsAndTimeSelection;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.selection.finish();
                return;
            default:
                // Checks run in order: goods type, weight entered, time chosen, then the weight
                // limit. Only the first failure's message is shown.
                if (this.selection.selectedGoods.equals("")) {
                    Toast.makeText(this.selection, "Select Goods Type", Toast.LENGTH_SHORT).show();
                } else if (InputHelper.isEmpty(this.selection.estimatedWeight)) {
                    Toast.makeText(this.selection, "Add estimated weight", Toast.LENGTH_SHORT).show();
                } else if (!this.selection.timeSelected) {
                    Toast.makeText(this.selection, "Please select time", Toast.LENGTH_SHORT).show();
                } else if (this.selection.allowedWeight.equals("0")) {
                    // Reached when allowedWeight is "0": the limit check is skipped, so any
                    // entered weight is accepted.
                    this.selection.prefs.setHelpers("0", this.selection);
                    this.selection.prefs.saveGoodsDetails(this.selection.selectedGoods, this.selection.estimatedWeight.getText().toString(), this.selection.otherGoods.getText().toString(), this.selection);
                    // The time slot joins the saved date, the spinner text and the period with
                    // single spaces; for example date D, "10:30" and "AM" give "D 10:30 AM".
                    this.selection.prefs.setTimeSlot(this.selection.prefs.getSelectedDate() + " " + this.selection.timeSpinner.getText() + " " + this.selection.period, this.selection);
                    this.selection.startActivity(new Intent(this.selection, BookingTa.class));
                    this.selection.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else if (!InputHelper.isEmpty(this.selection.estimatedWeight)) {
                    try {
                        // Both values are parsed as doubles. An estimate of "12.5" against an
                        // allowed "10" sets the field error and stays on this screen, while "8"
                        // passes.
                        if (Double.parseDouble(this.selection.estimatedWeight.getText().toString()) > Double.parseDouble(this.selection.allowedWeight)) {
                            this.selection.estimatedWeight.setError("Vehicle is over weighted");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // Reached when either value is not a number, for example "abc" or "1,000".
                        Toast.makeText(this.selection, "Add estimated weight", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Helpers are reset to "0" on every successful submit, in both branches,
                    // before BookingTa starts.
                    this.selection.prefs.setHelpers("0", this.selection);
                    this.selection.prefs.saveGoodsDetails(this.selection.selectedGoods, this.selection.estimatedWeight.getText().toString(), this.selection.otherGoods.getText().toString(), this.selection);
                    this.selection.prefs.setTimeSlot(this.selection.prefs.getSelectedDate() + " " + this.selection.timeSpinner.getText() + " " + this.selection.period, this.selection);
                    this.selection.startActivity(new Intent(this.selection, BookingTa.class));
                    this.selection.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(this.selection, "Add estimated weight", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
