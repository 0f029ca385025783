/*
 * Binds available transporters into RecyclerView rows. Each row shows the title, pick-up and
 * drop-off, a grouped price, an optional loading capacity, a Glide-loaded image and a reformatted
 * delivery date. Each bind also rewrites the static title text of TransporterAvailability with the
 * current item count. Each row gets two listeners: the book-job button stores the job's details
 * and opens the booking flow, and the whole row opens the transporter's public profile. Both
 * listeners read this adapter's public context and prefs fields.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.TransporterAvailability;
import com.app.loadxuser.R;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import models.TransporterItem;
import app.prefs.PrefsStore;
import app.ui.InputHelper;

public final class TransporterAdapter extends RecyclerView.Adapter<TransporterAdapter.TransporterViewHolder> {
    public final Context context;
    public final List<TransporterItem> transporters;
    /**
     * Created once per adapter and used by JobBookingClickListener to store the booking values.
     */
    public PrefsStore prefs;

    public TransporterAdapter(Context context, List<TransporterItem> transporters) {
        this.context = context;
        this.transporters = transporters;
        prefs = new PrefsStore(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TransporterViewHolder holder, int position) {
        TransporterItem transporter = transporters.get(position);
        // The context must be an Activity or this cast fails. The activity is handed to the
        // booking listener for its transition.
        Activity activity = (Activity) context;

        if (getItemCount() != 0) {
            // The header count comes from the list size, so seven transporters show "All
            // Transporters (7)". It is rewritten on every bind, so it follows changes to the list.
            TransporterAvailability.titleText.setText(
                    InputHelper.newBuilder("All Transporters (").append(getItemCount()).append(")").toString());
        }

        holder.titleView.setText(transporter.title);
        holder.pickUpView.setText(transporter.pickUp);
        holder.dropOffView.setText(transporter.dropOff);
        // This raw date is replaced further down by the reformatted one.
        holder.deliveryDateView.setText(transporter.deliveryDate);
        // The price must be numeric text, since parseDouble throws otherwise. The pattern groups
        // thousands and drops decimals, rounding half-even. For example, "1250000" becomes "Rs.
        // 1,250,000" and "1250.6" becomes "Rs. 1,251".
        holder.priceView.setText(
                InputHelper.newBuilder("Rs. ")
                        .append(new DecimalFormat("###,###,###")
                                .format(Double.parseDouble(transporter.price))).toString());
        holder.loadingCapacityView.setText(transporter.loadingCapacity);

        // if no load limit is found
        if (transporter.loadingCapacity.equals("") || transporter.loadingCapacity.equals("N/A")) {
            holder.loadingCapacityTextView.setVisibility(View.GONE);
            holder.loadingCapacityView.setVisibility(View.GONE);
        } else {
            // Both views are shown again explicitly because a recycled row may have hidden them
            // for an earlier item.
            holder.loadingCapacityTextView.setVisibility(View.VISIBLE);
            holder.loadingCapacityView.setVisibility(View.VISIBLE);
        }

        // The same no_image drawable shows while the image loads and when loading fails.
        // centerCrop fills the view and cuts off whatever overflows.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image);

        // The image URL is a fixed documents path with the item's image name appended.
        Glide.with(context)
                .load(InputHelper.newBuilder("https://www.freight.example/public/assets/documents/")
                        .append(transporter.imageName).toString())
                .apply(options)
                .into(holder.jobImageView);

        // The input expects a full month name and the output writes the short form, both in the
        // device's default locale. Day and year stay as they were.
        DateFormat inputDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
        DateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date createdAtDate = null;
        String createdAtString = transporter.deliveryDate;

        try {
            createdAtDate = inputDateFormat.parse(createdAtString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that fails to parse stays null, and its raw text is shown as it came.
        String formattedDate = createdAtDate == null ? createdAtString : outputDateFormat.format(createdAtDate);
        holder.deliveryDateView.setText(formattedDate);

        // The booking button gets its own listener. Taps elsewhere on the row go to the row-level
        // listener set just below.
        holder.bookJobButton.setOnClickListener(new JobBookingClickListener(this,
                transporter, activity));

        holder.itemView.setOnClickListener(new TransporterClickListener(this, transporter));
    }

    @NonNull
    @Override
    public TransporterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.transporter_item_layout_new, parent, false);

        return new TransporterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return transporters.size();
    }

    public static final class TransporterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, pickUpView, dropOffView,  deliveryDateView,
                bookJobButton, priceView, loadingCapacityView, loadingCapacityTextView;
        public ImageView jobImageView;

        public TransporterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            deliveryDateView = (TextView) itemView.findViewById(R.id.delivery_date);
            pickUpView = (TextView) itemView.findViewById(R.id.pick_up);
            dropOffView = (TextView) itemView.findViewById(R.id.drop_off);
            bookJobButton = (TextView) itemView.findViewById(R.id.book_job);
            jobImageView = (ImageView) itemView.findViewById(R.id.job_image);
            priceView = (TextView) itemView.findViewById(R.id.price);
            loadingCapacityView = (TextView) itemView.findViewById(R.id.loading_capacity);
            loadingCapacityTextView = (TextView) itemView.findViewById(R.id.loading_capacity_text);
        }
    }
}
