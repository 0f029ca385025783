/*
 * Lists DateItem entries as tiles showing day name, date and month with year, and highlights the
 * tile at selectedPosition. The DateClickListener attached on each bind changes selectedPosition
 * and asks for the old and new rows to be bound again. That way a single tap moves the highlight.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import java.util.List;

import compat.ContextColorHelper;
import app.model.DateItem;

public final class DateAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<DateItem> dates;
    public LayoutInflater inflater;
    /**
     * Index of the highlighted row. The constructor sets it to -1, meaning nothing is selected
     * yet.
     */
    public int selectedPosition;

    public DateAdapter(Context context, List<DateItem> modelList) {
        inflater = LayoutInflater.from(context);
        this.dates = modelList;
        this.context = context;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DateAdapter.DateViewHolder holder = (DateAdapter.DateViewHolder) viewHolder;
        final DateItem date = dates.get(holder.getAdapterPosition());

        // Every bind first applies the unselected white style, because a recycled view may still
        // carry another row's blue highlight.
        holder.root.setBackground(ContextColorHelper.getDrawable(context, R.drawable.date_white_bg));
        holder.date.setTextColor(ContextColorHelper.getColor(context, R.color.searchTransporterDatesTextColor));
        holder.dayName.setTextColor(ContextColorHelper.getColor(context, R.color.searchTransporterDatesTextColor));
        holder.monthYear.setTextColor(ContextColorHelper.getColor(context, R.color.searchTransporterDatesTextColor));

        holder.dayName.setText(date.dayName);
        holder.date.setText(date.date);
        holder.monthYear.setText(date.month + " " + date.year);

        // Compared with the bind-time index i, and a match switches to the blue background with
        // white text.
        if (selectedPosition == i) {
            holder.root.setBackground(ContextColorHelper.getDrawable(context, R.drawable.date_blue_bg));
            holder.date.setTextColor(ContextColorHelper.getColor(context, R.color.white));
            holder.dayName.setTextColor(ContextColorHelper.getColor(context, R.color.white));
            holder.monthYear.setTextColor(ContextColorHelper.getColor(context, R.color.white));
        }

        // The listener keeps i and stores it as the new selectedPosition when the tile is tapped.
        holder.itemView.setOnClickListener(new DateClickListener(this, date, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.date_layout, viewGroup, false);
        return new DateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter. It caches the
     * four views of date_layout.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dayName;
        public TextView date;
        public TextView monthYear;
        public RelativeLayout root;

        public DateViewHolder(View itemView) {
            super(itemView);
            dayName = itemView.findViewById(R.id.day_name);
            date = itemView.findViewById(R.id.date);
            monthYear = itemView.findViewById(R.id.month_year);
            root = itemView.findViewById(R.id.lyt_bg);
        }
    }
}
