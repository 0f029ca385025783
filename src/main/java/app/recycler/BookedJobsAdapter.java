/*
 * Binds a list of BookedJob records to RecyclerView rows and attaches their click handlers. Each
 * bind fills in prices, addresses, dates and an "LX" job id. It picks the action button's label
 * from jobStatus and shows either the full-job payment views or the initial and remaining amount
 * views. The list, a shared cancelReason string and a PrefsStore are public fields that the
 * listeners in this package read and change directly. The cancel listeners remove entries from
 * bookedJobs and notify the adapter themselves.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.models.BookedJob;
import app.prefs.PrefsStore;
import app.resources.DrawableUtils;

public final class BookedJobsAdapter extends RecyclerView.Adapter {
    /**
     * Must be an Activity, because onBindViewHolder casts it so the listeners can start screens.
     */
    public Context context;
    /**
     * The caller's list is kept by reference, so when the cancel listeners remove entries the
     * caller's list shrinks too.
     */
    public List<BookedJob> bookedJobs;
    /**
     * One value shared by all rows. It is written by CancelReasonCallback and read when the cancel
     * popup is confirmed.
     */
    public String cancelReason = "";
    public PrefsStore prefs;

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row needs no new
     * lookups.
     */
    public static final class BookedJobViewHolder extends RecyclerView.ViewHolder {
        public ImageView cashBanner;
        public TextView cod;
        public TextView deliveryDate;
        public ImageView deleteIcon;
        public TextView dropOff;
        public TextView initialAmount;
        public LinearLayout initialLayout;
        public TextView initialText;
        public TextView jobId;
        public TextView jobType;
        public TextView bookedDate;
        public LinearLayout paymentTypeLayout;
        public TextView pickUp;
        public TextView price;
        public TextView remainingAmount;
        public LinearLayout remainingAmountLayout;
        public TextView remainingText;
        public TextView title;
        public TextView trackJobButton;

        public BookedJobViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.deliveryDate = view.findViewById(R.id.delivery_date);
            this.price = view.findViewById(R.id.price);
            this.remainingAmount = view.findViewById(R.id.remaining_amount);
            this.pickUp = view.findViewById(R.id.pick_up);
            this.dropOff = view.findViewById(R.id.drop_off);
            this.trackJobButton = view.findViewById(R.id.track_job);
            this.remainingText = view.findViewById(R.id.remaining_text);
            this.initialAmount = view.findViewById(R.id.inital_amount);
            this.initialText = view.findViewById(R.id.initial_text);
            this.cod = view.findViewById(R.id.cod);
            this.jobType = view.findViewById(R.id.job_type);
            this.jobId = view.findViewById(R.id.job_id);
            this.bookedDate = view.findViewById(R.id.booked_date);
            this.deleteIcon = view.findViewById(R.id.delete);
            this.cashBanner = view.findViewById(R.id.cash_banner);
            this.initialLayout = view.findViewById(R.id.initial_lyt);
            this.remainingAmountLayout = view.findViewById(R.id.remaining_amount_lyt);
            this.paymentTypeLayout = view.findViewById(R.id.payment_type_lyt);
        }
    }

    public BookedJobsAdapter(Context context, List<BookedJob> bookedJobList) {
        this.context = context;
        this.bookedJobs = bookedJobList;
        this.prefs = new PrefsStore(this.context);
    }

    /**
     * Parses the text as a double and formats it with thousands separators and no fraction digits,
     * so "2500" gives "2,500" and "1234.4" gives "1,234". Non-numeric text throws
     * NumberFormatException and null throws NullPointerException, both during binding.
     */
    public final String formatPrice(String price) {
        double value = Double.parseDouble(price);
        return new DecimalFormat("###,###,###").format(value);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BookedJobViewHolder.
        final BookedJobViewHolder viewHolder = (BookedJobViewHolder) holder;
        // Uses the holder's current adapter position rather than the position argument. The same
        // lookup is repeated below for jobStatus and jobType.
        final BookedJob job = bookedJobs.get(viewHolder.getAdapterPosition());
        final Activity activity = (Activity) this.context;
        // Any bannerStatus other than "0" shows the banner. The paid image is set only when
        // paidStatus is "1", and cleared otherwise.
        if (job.bannerStatus.equals("0")) {
            viewHolder.cashBanner.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cashBanner.setVisibility(View.VISIBLE);
            if (job.paidStatus.equals("1")) {
                viewHolder.cashBanner.setImageDrawable(DrawableUtils.getDrawable(this.context, R.drawable.paid_banner));
            } else {
                viewHolder.cashBanner.setImageDrawable(null);
            }

        }
        // Sets PostJob's static toolbar from each bound job's bookedCount, so a count of "3" reads
        // "Booked Jobs (3)". The last row bound sets the final title.
        PostJob.toolbarTitle.setText("Booked Jobs (" + job.bookedCount + ")");
        // BookedJobActionListener picks tracking or cancelling by comparing the label with this
        // exact "Track Job" text.
        if (bookedJobs.get(viewHolder.getAdapterPosition()).jobStatus.equals("1")) {
            viewHolder.trackJobButton.setText("Track Job");
        } else {
            viewHolder.trackJobButton.setText("Cancel Job");
        }

        // Both branches set the visibility of every view they touch, because a recycled holder may
        // still show the other branch's layout.
        if (bookedJobs.get(viewHolder.getAdapterPosition()).jobType.equals("full")) {
            // codStatus "1" puts the full price into remainingAmount, though that view is hidden
            // in this branch. Any other value labels the job fully paid.
            if (job.codStatus.equals("1")) {
                viewHolder.remainingAmount.setText("Rs." + this.formatPrice(job.price));
                viewHolder.cod.setText("Cash On Delivery");
            } else {
                viewHolder.cod.setText("Fully paid");
                viewHolder.remainingAmount.setText("Rs.0 ");
            }
            viewHolder.remainingText.setVisibility(View.GONE);
            viewHolder.remainingAmount.setVisibility(View.GONE);
            viewHolder.remainingAmountLayout.setVisibility(View.GONE);
            viewHolder.initialAmount.setVisibility(View.GONE);
            viewHolder.initialText.setVisibility(View.GONE);
            viewHolder.initialLayout.setVisibility(View.GONE);
            viewHolder.cod.setVisibility(View.VISIBLE);
            viewHolder.jobType.setVisibility(View.VISIBLE);
            viewHolder.paymentTypeLayout.setVisibility(View.VISIBLE);
        } else {
            // Both amounts must be numeric text, because formatPrice parses them.
            viewHolder.remainingAmount.setText("Rs. " + this.formatPrice(job.remainingAmount));
            viewHolder.initialAmount.setText("Rs. " + this.formatPrice(job.initialAmount));
            viewHolder.cod.setText("Account Job");
            viewHolder.cod.setVisibility(View.GONE);
            viewHolder.jobType.setVisibility(View.GONE);
            viewHolder.paymentTypeLayout.setVisibility(View.GONE);
            viewHolder.remainingText.setVisibility(View.VISIBLE);
            viewHolder.remainingAmount.setVisibility(View.VISIBLE);
            viewHolder.remainingAmountLayout.setVisibility(View.VISIBLE);
            viewHolder.initialAmount.setVisibility(View.VISIBLE);
            viewHolder.initialText.setVisibility(View.VISIBLE);
            viewHolder.initialLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(job.title);
        viewHolder.price.setText("Rs. " + this.formatPrice(job.price));
        viewHolder.pickUp.setText(job.pickUpAddress + ", " + job.pickUpCity);
        viewHolder.dropOff.setText(job.dropOffAddress + ", " + job.dropOffCity);
        viewHolder.bookedDate.setText(job.bookedDate);
        // Turns a numeric month into a short month name in the default locale. If parsing fails,
        // the raw deliveryDate string is shown instead.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(job.deliveryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String deliveryDate = date == null ? job.deliveryDate : outputFormat.format(date);
        viewHolder.deliveryDate.setText(deliveryDate);
        // Job ids are shown zero-padded to five digits after the "LX" prefix.
        if (job.id.length() == 1) {
            viewHolder.jobId.setText("LX0000" + job.id);
        } else if (job.id.length() == 2) {
            viewHolder.jobId.setText("LX000" + job.id);
        } else if (job.id.length() == 3) {
            viewHolder.jobId.setText("LX00" + job.id);
        } else if (job.id.length() == 4) {
            viewHolder.jobId.setText("LX0" + job.id);
        } else {
            // An empty id, or one of five or more characters, takes this branch with no padding.
            viewHolder.jobId.setText("LX" + job.id);
        }
        // New listeners are made on every bind. The row listener finds its job by position at
        // click time, while the action listener keeps this bind's job.
        viewHolder.itemView.setOnClickListener(new BookedJobClickListener(this, viewHolder, activity));
        viewHolder.trackJobButton.setOnClickListener(new BookedJobActionListener(this, viewHolder, job, activity));
        // The delete icon opens the free-text cancel popup rather than the spinner one.
        viewHolder.deleteIcon.setOnClickListener(new CancelJobClickListener(this, job, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new BookedJobViewHolder(LayoutInflater.from(this.context).inflate(R.layout.booked_item_layout_new, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.bookedJobs.size();
    }


}
