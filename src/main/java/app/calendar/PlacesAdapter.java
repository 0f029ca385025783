/*
 * Lists place names as rows and reports a tapped name to a PlaceSelectListener through
 * PlaceClickListener. Only the name text view takes taps. Only the row at the current last
 * position gets a background drawable. The listener and context are fixed at construction, and the
 * list is kept by reference.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import compat.ContextColorHelper;
import app.places.PlaceSelectListener;

import java.util.ArrayList;
import java.util.List;

public final class PlacesAdapter extends RecyclerView.Adapter {

    /**
     * The constructor overwrites this empty default with the caller's list, without copying it.
     */
    public List<String> places = new ArrayList<>();
    public PlaceSelectListener listener;
    public Context context;

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LinearLayout background;

        public PlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.placeName);

            background = itemView.findViewById(R.id.background);
        }
    }

    @Override
    public final int getItemCount() {
        return this.places.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
        String placeName = this.places.get(position);
        viewHolder.nameView.setText(placeName);
        // Only the last row gets item_background; other rows get none, as a recycled last row may
        // still have it.
        if (position == getItemCount() - 1) {
            viewHolder.background.setBackground(ContextColorHelper.getDrawable(this.context, R.drawable.item_background));
        } else {
            viewHolder.background.setBackground(null);
        }
        // The click target is the name view, not the whole row, and the listener carries the name
        // string rather than the position.
        viewHolder.nameView.setOnClickListener(new PlaceClickListener(this, placeName));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching lets the row's layout attributes resolve
        // against the RecyclerView, which then adds the view itself.
        return new PlaceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pickup_dropoff_places, viewGroup, false));
    }

    public PlacesAdapter(List<String> list, PlaceSelectListener placeSelectListener, Context context) {
        this.places = list;
        this.listener = placeSelectListener;
        this.context = context;
    }
}
