/*
 * Handles a tap on a price row. It copies the tapped PriceItem into static fields and views of
 * Pricing, saves the rounded price and the row position to the default SharedPreferences and the
 * date to PrefsStore, then moves the adapter's highlight to this row. Last, it fills the time-slot
 * spinner. A day other than "Today" gets all six two-hour slots, with the current text kept.
 * "Today" gets only the slots from the current two-hour block up to "10:00 to 12:00", with AM or
 * PM chosen by the hour. Every step writes to Pricing statics, so they must exist before any tap.
 */
package app.calendar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.R;

import app.ui.InputHelper;
import compat.ContextColorHelper;
import models.PriceItem;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class PriceClickListener implements View.OnClickListener {

    public final CalendarAdapter adapter;
    public final PriceItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        Pricing.selectedDay = this.item.day;
        // The amount entry is emptied and unfocused, so a typed amount does not stay on screen for
        // the newly chosen day.
        Pricing.amountInput.setText("");
        Pricing.amountInput.clearFocus();
        Pricing.currentDateText.setText(this.item.dateText);
        // This uses the same grouped, decimal-free format as the row, so "2500.5" shows "Rs.
        // 2,500" under half-to-even rounding.
        Pricing.totalPriceText.setText(InputHelper.builderOf("Rs. ").append(new DecimalFormat("###,###,###").format(Double.parseDouble(this.item.price))).toString());
        // A price with a decimal part is rounded as shown above (half to even): "1499.60" gives 1500.
        Pricing.selectedPrice = (int) Math.rint(Double.parseDouble(this.item.price));
        // This is computed again from the same string, so it always equals Pricing.selectedPrice,
        // and it is saved under "selectedPrice".
        int roundedPrice = (int) Math.rint(Double.parseDouble(this.item.price));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after already sees the new value.
        SharedPreferences.Editor priceEditor = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit();
        priceEditor.putInt("selectedPrice", roundedPrice);
        priceEditor.apply();

        // Both PrefsStore calls get the item's full date; the first also gets the raw price string
        // and the day label.
        adapter.bookingHelper.setCalSelectedDate(item.fullDate, item.price, item.day, adapter.context);

        adapter.bookingHelper.setSelectedDate(item.fullDate, adapter.context);

        // Refreshing RecyclerView Items
        int previousPosition = this.adapter.selectedPosition;
        // The old index is read before the field is overwritten. Rebinding both rows clears the
        // old highlight and draws the new one, because onBindViewHolder compares each position
        // with selectedPosition. Tapping the row that is already highlighted notifies that row
        // twice.
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyItemChanged(previousPosition);
        this.adapter.notifyItemChanged(this.position);

        // Checking Current Time
        // If, its already 10pm, then 'Today', can only be selected at '10:00 to 12:00'

        SharedPreferences.Editor positionEditor = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit();
        // The tapped row index is saved under "pricePosition".
        positionEditor.putInt("pricePosition", this.position);
        positionEditor.apply();
        // The flag is reset here, but both branches below set it to true again, so it is true
        // whenever this method returns normally.
        Pricing.daySelected = false;
        // The comparison is exact and case-sensitive on the item's day label; a null day label
        // throws here.
        if (!Pricing.selectedDay.equals("Today")) {
            Pricing.daySelected = true;
            Pricing.amButton.setEnabled(true);
            Pricing.pmButton.setEnabled(true);
            // The shown text is saved before the list is replaced and restored afterwards, so a
            // slot picked earlier stays displayed.
            String text = Pricing.timeSlotSpinner.getText().toString();
            Pricing.timeSlotSpinner.setItems(new String[]{"12:00 to 02:00",
                    "02:00 to 04:00",
                    "04:00 to 06:00",
                    "06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.timeSlotSpinner.setText(text);
            Pricing.timeSlotSpinner.setTextColor(ContextColorHelper.getColor(this.adapter.context, R.color.textColorPrimary));
            return;
        }

        Pricing.daySelected = true;
        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone. Each branch below lists
        // the two-hour slot that contains the current hour plus every later slot up to "10:00 to
        // 12:00", and shows the first one. For example, at 15:00 the 14-to-16 branch lists five
        // slots starting at "02:00 to 04:00". From noon on, PM is selected and the AM button is
        // disabled; before noon, AM is selected and the button stays enabled.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 22) {
            // 10 to 12
            Pricing.timeSlotSpinner.setItems(new String[]{"10:00 to 12:00"});
            Pricing.selectPm(this.adapter.context);
            Pricing.amButton.setEnabled(false);
            Pricing.timeSlotSpinner.setText("10:00 to 12:00");
        } else if (hour >= 20 && hour < 22) {
            // 8 to 10,  10 to 12
            Pricing.timeSlotSpinner.setItems(new String[]{"08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectPm(this.adapter.context);
            Pricing.amButton.setEnabled(false);
            Pricing.timeSlotSpinner.setText("08:00 to 10:00");
        } else if (hour >= 18 && hour < 20) {
            // 6 to 8, 8 to 10, 10 to 12
            Pricing.timeSlotSpinner.setItems(new String[]{"06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectPm(this.adapter.context);
            Pricing.amButton.setEnabled(false);
            Pricing.timeSlotSpinner.setText("06:00 to 08:00");
        } else if (hour >= 16 && hour < 18) {
            // 4 to 6, 6 to 8, 8 to 10, 10 to 12
            Pricing.timeSlotSpinner.setItems(new String[]{"04:00 to 06:00",
                    "06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectPm(this.adapter.context);
            Pricing.amButton.setEnabled(false);
            Pricing.timeSlotSpinner.setText("04:00 to 06:00");
        } else if (hour >= 14 && hour < 16) {
            // 2 to 4, 4 to 6, 6 to 8, 8 to 10, 10 to 12
            Pricing.timeSlotSpinner.setItems(new String[]{"02:00 to 04:00",
                    "04:00 to 06:00",
                    "06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectPm(this.adapter.context);
            Pricing.amButton.setEnabled(false);
            Pricing.timeSlotSpinner.setText("02:00 to 04:00");
        } else if (hour >= 12 && hour < 14) {
            // 12 to 2, 2 to 4, 4 to 6, 6 to 8, 8 to 10, 10 to 12
            Pricing.timeSlotSpinner.setItems(new String[]{"12:00 to 02:00",
                    "02:00 to 04:00",
                    "04:00 to 06:00",
                    "06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectPm(this.adapter.context);
            Pricing.amButton.setEnabled(false);
            Pricing.timeSlotSpinner.setText("12:00 to 02:00");
        } else if (hour >= 10 && hour < 12) {
            // At hour 10 or 11 only the last morning slot remains.
            Pricing.timeSlotSpinner.setItems(new String[]{"10:00 to 12:00"});
            Pricing.selectAm(this.adapter.context);
            Pricing.amButton.setEnabled(true);
            Pricing.timeSlotSpinner.setText("10:00 to 12:00");
        } else if (hour >= 8 && hour < 10) {
            Pricing.timeSlotSpinner.setItems(new String[]{"08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectAm(this.adapter.context);
            Pricing.amButton.setEnabled(true);
            Pricing.timeSlotSpinner.setText("08:00 to 10:00");
        } else if (hour >= 6 && hour < 8) {
            Pricing.timeSlotSpinner.setItems(new String[]{"06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectAm(this.adapter.context);
            Pricing.amButton.setEnabled(true);
            Pricing.timeSlotSpinner.setText("06:00 to 08:00");
        } else if (hour >= 4 && hour < 6) {
            Pricing.timeSlotSpinner.setItems(new String[]{"04:00 to 06:00",
                    "06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectAm(this.adapter.context);
            Pricing.amButton.setEnabled(true);
            Pricing.timeSlotSpinner.setText("04:00 to 06:00");
        } else if (hour >= 2 && hour < 4) {
            Pricing.timeSlotSpinner.setItems(new String[]{"02:00 to 04:00",
                    "04:00 to 06:00",
                    "06:00 to 08:00",
                    "08:00 to 10:00",
                    "10:00 to 12:00"});
            Pricing.selectAm(this.adapter.context);
            Pricing.amButton.setEnabled(true);
            Pricing.timeSlotSpinner.setText("02:00 to 04:00");
        } else if (hour < 2) {
            // At hour 0 or 1 the whole morning is still open, so all six slots are listed.
            Pricing.timeSlotSpinner.setItems(new String[]{"12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00"});
            Pricing.selectAm(this.adapter.context);
            Pricing.amButton.setEnabled(true);
            Pricing.timeSlotSpinner.setText("12:00 to 02:00");
        } else {
            Pricing.timeSlotSpinner.setItems(new String[]{"12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00"});
        }
        // This colour is applied after whichever hour branch ran.
        Pricing.timeSlotSpinner.setTextColor(ContextColorHelper.getColor(this.adapter.context, R.color.textColorPrimary));
    }

    /**
     * position is the adapter position at the time the row was bound.
     */
    public PriceClickListener(CalendarAdapter adapter, PriceItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
