/*
 * Binds a list of PriceItem entries into rows that show a day label, a date and a rupee price with
 * thousands grouping, and draws the row at selectedPosition with the selected background and white
 * text. Each bind attaches a PriceClickListener that holds that row's item and position. When
 * tapped, the listener moves selectedPosition and asks for both affected rows to be rebound, which
 * is how the highlight follows taps. The PrefsStore built here is used by that listener to save
 * the chosen date.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import app.prefs.PrefsStore;
import app.ui.InputHelper;
import compat.ContextColorHelper;
import models.PriceItem;

import java.text.DecimalFormat;
import java.util.List;

public final class CalendarAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted before any
     * tap, and PriceClickListener rewrites it.
     */
    public int selectedPosition = 0;
    public android.content.Context context;
    public List<PriceItem> items;
    public PrefsStore bookingHelper;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
        PriceItem item = this.items.get(position);
        viewHolder.dayView.setText(item.day);
        viewHolder.dateView.setText(item.date);
        // The price string is parsed as a double and formatted with grouping and no decimals, so
        // "150000" shows as "Rs. 150,000". A price that does not parse throws
        // NumberFormatException and stops the bind.
        viewHolder.priceView.setText(InputHelper.builderOf("Rs. ").append(new DecimalFormat("###,###,###").format(Double.parseDouble(item.price))).toString());
        viewHolder.dayView.setText(item.dayText);
        // Every bind first applies the unselected style, because a recycled holder may still carry
        // the selected one. The block below then overrides it for the selected row only.
        viewHolder.priceLayout.setBackgroundResource(R.drawable.prices_bg);
        viewHolder.dateView.setTextColor(ContextColorHelper.getColor(this.context, R.color.textColorPrimary));
        viewHolder.priceView.setTextColor(ContextColorHelper.getColor(this.context, R.color.textColorPrimary));
        viewHolder.dayView.setTextColor(ContextColorHelper.getColor(this.context, R.color.textColorPrimary));
        if (this.selectedPosition == position) {
            viewHolder.priceLayout.setBackgroundResource(R.drawable.prices_bg_selected);
            viewHolder.dateView.setTextColor(ContextColorHelper.getColor(this.context, R.color.white));
            viewHolder.priceView.setTextColor(ContextColorHelper.getColor(this.context, R.color.white));
            viewHolder.dayView.setTextColor(ContextColorHelper.getColor(this.context, R.color.white));
        }
        // A new listener is made on each bind, so the position it holds is the one from the latest
        // bind of this holder.
        viewHolder.priceLayout.setOnClickListener(new PriceClickListener(this, item, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new CalendarViewHolder(LayoutInflater.from(this.context).inflate(R.layout.calender_recycler_item_view, null));
    }

    /**
     * The list is kept as given, not copied, so any change to it needs a matching notify call.
     */
    public CalendarAdapter(android.content.Context context, List<PriceItem> list) {
        this.context = context;
        this.items = list;
        this.selectedPosition = 0;
        this.bookingHelper = new PrefsStore(context);
    }

    public static final class CalendarViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView priceView;
        public TextView dayView;
        public LinearLayout priceLayout;

        public CalendarViewHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.date);
            this.priceView = (TextView) view.findViewById(R.id.price);
            this.dayView = (TextView) view.findViewById(R.id.day);
            this.priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        }
    }
}
