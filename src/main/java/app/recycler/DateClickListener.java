package app.recycler;

import android.view.View;

import app.booking.AdvanceSearchFragment;
import app.booking.StartupTask;
import app.model.DateItem;

/**
 * Selects a date and stores its value in AdvanceSearchFragment.selectedDate. The previously selected
 * row is redrawn so it loses its highlight, and the new row is redrawn so it gains it.
 */
public final class DateClickListener implements View.OnClickListener {
    public final DateAdapter adapter;
    public final DateItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        AdvanceSearchFragment.selectedDate = item.value;

        int recentSelectedPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(recentSelectedPosition);
        adapter.notifyItemChanged(position);
        AdvanceSearchFragment.scrollView.post(StartupTask.MODE_ZERO);
    }

    public DateClickListener(DateAdapter adapter, DateItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
