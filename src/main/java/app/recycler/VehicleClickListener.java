/*
 * Handles a tap on a vehicle row. It records the vehicle's name in a static field, moves the
 * adapter's selection, shows the name in a toast, redraws the affected rows and posts a task to
 * the search scroll view.
 */
package app.recycler;

import android.view.View;
import android.widget.Toast;

import app.booking.AdvanceSearchFragment;
import app.booking.StartupTask;
import app.model.VehicleItem;
import app.ui.InputHelper;

/**
 * Selects a vehicle type, stores its name in AdvanceSearchFragment.selectedVehicle, and redraws the old
 * and new rows.
 */
public final class VehicleClickListener implements View.OnClickListener {

    public final VehicleAdapter adapter;
    public final VehicleItem vehicle;
    public final int position;

    public VehicleClickListener(final VehicleAdapter adapter, final VehicleItem vehicle, final int position) {
        this.adapter = adapter;
        this.vehicle = vehicle;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdvanceSearchFragment.selectedVehicle = vehicle.name;
        // The old index is read before it is overwritten so that the previous row can be redrawn
        // without its highlight.
        int previousItem = adapter.selectedPosition;
        adapter.selectedPosition = position;
        Toast.makeText(adapter.context, InputHelper.newBuilder("").append(vehicle.name).toString(), Toast.LENGTH_SHORT).show();
        adapter.notifyItemChanged(previousItem);
        adapter.notifyItemChanged(position);
        // The task is queued on the scroll view's thread and runs after this click returns.
        AdvanceSearchFragment.scrollView.post(StartupTask.MODE_ZERO);
    }
}
