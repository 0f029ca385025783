/*
 * When a transporter's book-job button is tapped, copies that TransporterItem's fields into the
 * adapter's PrefsStore, then opens GoodsAndTimeSelection. Most values go through
 * InputHelper.putString under a key named like the field. Price, title, delivery date, van type
 * and pick-up/drop-off go through dedicated PrefsStore setters instead. Every value is written
 * before the activity is started.
 */
package app.recycler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;

import models.TransporterItem;
import app.ui.InputHelper;

public final class JobBookingClickListener implements View.OnClickListener {
    public final TransporterAdapter adapter;
    public final TransporterItem job;
    public final Activity activity;

    /**
     * The activity is passed in separately and used only for the transition animation. The launch
     * itself goes through the adapter's context.
     */
    public JobBookingClickListener(TransporterAdapter adapter,
                            TransporterItem job, Activity activity) {
        this.adapter = adapter;
        this.job = job;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String loadxSharePercent = job.loadxSharePercent;
        InputHelper.putString(adapter.prefs, adapter.context, "loadxSharePercent",
                loadxSharePercent);

        String transportPrice = job.price;
        // The job's price field is stored through setTotalPrice, so it becomes the total price
        // under PrefsStore's own naming.
        adapter.prefs.setTotalPrice(transportPrice, adapter.context);

        String loadxShareValue = job.loadxShareValue;
        InputHelper.putString(adapter.prefs, adapter.context, "loadxShareValue",
                loadxShareValue);

        String transporterShareValue = job.transporterShareValue;
        InputHelper.putString(adapter.prefs, adapter.context, "transporterShareValue",
                transporterShareValue);

        String title = job.title;
        // The job's title is stored through setVanName, not under a "title" key.
        adapter.prefs.setVanName(title, adapter.context);

        String deliveryDate = job.deliveryDate;
        adapter.prefs.setSelectedDate(deliveryDate, adapter.context);

        String latPickUp = job.latPickUp;
        InputHelper.putString(adapter.prefs, adapter.context, "latPickUp", latPickUp);

        String longPickUp = job.longPickUp;
        InputHelper.putString(adapter.prefs, adapter.context, "longPickUp", longPickUp);

        String latDropOff = job.latDropOff;
        InputHelper.putString(adapter.prefs, adapter.context, "latDropOff", latDropOff);

        String longDropOff = job.longDropOff;
        InputHelper.putString(adapter.prefs, adapter.context, "longDropOff", longDropOff);

        String distance = job.distance;
        InputHelper.putString(adapter.prefs, adapter.context, "distance", distance);

        String duration = job.duration;
        InputHelper.putString(adapter.prefs, adapter.context, "duration", duration);

        deliveryDate = job.deliveryDate;
        adapter.prefs.setSelectedDate(deliveryDate, adapter.context);

        String vanType = job.vanType;
        // The van type is saved through saveVanCategories with a fixed second argument of "0".
        adapter.prefs.saveVanCategories(vanType, "0", adapter.context);

        String truckAvail = job.truckAvail;
        InputHelper.putString(adapter.prefs, adapter.context, "truckAvail", truckAvail);

        String weightAllowed = job.weightAllowed;
        InputHelper.putString(adapter.prefs, adapter.context, "weightAllowed",
                weightAllowed);

        String pickUp = job.pickUp;
        String dropOff = job.dropOff;
        // Pick-up and drop-off are saved together in a single call.
        adapter.prefs.savePickUpDropOff(pickUp, dropOff, adapter.context);

        Intent intent = new Intent(adapter.context, GoodsAndTimeSelection.class);
        adapter.context.startActivity(intent);
        // overridePendingTransition takes effect only when called right after startActivity, which
        // is why it follows the launch immediately.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
