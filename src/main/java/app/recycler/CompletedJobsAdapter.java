/*
 * Binds completed delivery jobs to rows of completed_item_layout_new. Each row shows the formatted
 * id, price, route and date, plus a banner, payment label and feedback button chosen per job.
 * JobViewHolder caches each row's views once, and onBindViewHolder fills them and attaches click
 * listeners that receive this adapter. The adapter also holds state those listeners share: the
 * jobs list, which DeleteClickListener shrinks, a PrefsStore for the user id, and the feedback
 * choices that FeedbackClickListener writes and reads. The context must be an Activity, because
 * binding casts it.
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

import com.app.loadxuser.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import compat.ContextColorHelper;
import app.model.DeliveryJobData;
import app.prefs.PrefsStore;
import app.resources.DrawableUtils;
import app.ui.InputHelper;

public final class CompletedJobsAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<DeliveryJobData> jobs;
    /**
     * The delete and feedback listeners read this for the user id they send with each request.
     */
    public PrefsStore session;

    /**
     * These hold the picks of the open feedback popup, as strings, and empty means not yet chosen.
     * FeedbackClickListener resets all three when a popup opens and checks them before submitting.
     */
    public String rating = "";
    public String onBudget = "";
    public String onTime = "";

    public CompletedJobsAdapter(Context context, List<DeliveryJobData> jobs) {
        this.context = context;
        this.jobs = jobs;
        session = new PrefsStore(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int index) {
        final JobViewHolder holder = (JobViewHolder) viewHolder;
        final DeliveryJobData job = jobs.get(index);

        // Throws ClassCastException if the adapter was built with a non-Activity context. The
        // activity is passed to the track and delivery-proof listeners.
        Activity activity = (Activity) context;

        // "0" hides the banner but keeps its space. The paid image is set only when paidFlag is
        // "1"; otherwise the image is cleared.
        if (job.bannerFlag.equals("0")) {
            holder.cashBanner.setVisibility(View.INVISIBLE);
        } else {
            holder.cashBanner.setVisibility(View.VISIBLE);
            if (job.paidFlag.equals("1")) {
                holder.cashBanner.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.paid_banner));
            } else {
                holder.cashBanner.setImageDrawable(null);
            }
        }


        // Ids of one to five characters are padded to five digits after the LX prefix, so "42"
        // becomes "LX00042". Ids of any other length get no text set here.
        if (job.jobId.length() == 1) {
            holder.jobId.setText(InputHelper.newBuilder("LX0000").append(job.jobId).toString());
        } else if (job.jobId.length() == 2) {
            holder.jobId.setText(InputHelper.newBuilder("LX000").append(job.jobId).toString());
        } else if (job.jobId.length() == 3) {
            holder.jobId.setText(InputHelper.newBuilder("LX00").append(job.jobId).toString());
        } else if (job.jobId.length() == 4) {
            holder.jobId.setText(InputHelper.newBuilder("LX0").append(job.jobId).toString());
        } else if (job.jobId.length() == 5) {
            holder.jobId.setText(InputHelper.newBuilder("LX").append(job.jobId).toString());
        }

        holder.title.setText(job.title);

        // Throws NumberFormatException if price is not a number. The pattern has no fraction
        // digits, so the value is rounded and grouped in the default locale: "1234567.5" shows as
        // "Rs. 1,234,568".
        double amount = Double.parseDouble(job.price);
        DecimalFormat formatter = new DecimalFormat("###,###,###");

        holder.price.setText(InputHelper.newBuilder("Rs. ").append(formatter.format(amount)).toString());

        holder.pickUp.setText(job.pickUpAddress + ", " + job.pickUpCity);
        holder.dropOff.setText(job.dropOffAddress + ", " + job.dropOffCity);

        // The raw date is set first and is replaced below by the reformatted one.
        holder.deliveryDate.setText(job.deliveryDate);

        // Input in dd-MM-yyyy is printed again with the month's short name in the default locale.
        // On a ParseException, date stays null and the raw string is shown unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");

        String deliveryDate = job.deliveryDate;
        Date date = null;
        try {
            date = inputFormat.parse(deliveryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = date == null ? deliveryDate : outputFormat.format(date);

        holder.deliveryDate.setText(formattedDate);

        // A cashJob of "1" makes both labels visible, and the paymentType check below then
        // replaces the text.
        if (job.cashJob.equals("1")) {
            holder.jobType.setVisibility(View.VISIBLE);
            holder.codLabel.setVisibility(View.VISIBLE);
            holder.codLabel.setText("Cash Job");
        } else {
            holder.codLabel.setText("Account Job");
        }

        // Only paymentType "full" keeps the label, reading "Cash On Delivery" for cash jobs and
        // "Fully paid" otherwise. Any other type hides both the label and jobType.
        if (jobs.get(holder.getAdapterPosition()).paymentType.equals("full")) {
            if (job.cashJob.equals("1")) {
                holder.codLabel.setText("Cash On Delivery");
            } else {
                holder.codLabel.setText("Fully paid");
            }
        } else {
            holder.codLabel.setText("Account Job");
            holder.codLabel.setVisibility(View.GONE);
            holder.jobType.setVisibility(View.GONE);
        }

        // "n/a" marks a job with no feedback yet, so the feedback button shows and the proof
        // button gets the pink background. Otherwise the button is gone and the night variant is
        // used.
        if (job.feedbackId.equals("n/a")) {
            holder.giveFeedback.setVisibility(View.VISIBLE);
            holder.deliveryProof.setBackground(ContextColorHelper.getDrawable(context, R.drawable.pink_button_background));
        } else {
            holder.giveFeedback.setVisibility(View.GONE);
            holder.deliveryProof.setBackground(ContextColorHelper.getDrawable(context, R.drawable.pink_delivery_proof_night_button));
        }

        // Listeners are rebuilt on every bind so that a recycled row holds its current job. The
        // delete and feedback listeners get the holder so they can find or update the row later.
        holder.itemView.setOnClickListener(new TrackJobClickListener(this, index, activity));
        holder.deliveryProof.setOnClickListener(new DeliveryProofClickListener(this, job, activity));
        holder.giveFeedback.setOnClickListener(new FeedbackClickListener(this, job, holder));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, job, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_item_layout_new, parent, false);

        return new JobViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding never searches the
     * layout again.
     */
    public static final class JobViewHolder extends RecyclerView.ViewHolder {
        public TextView jobId;
        public TextView title;
        public TextView deliveryDate;
        public TextView price;
        public TextView pickUp;
        public TextView dropOff;
        public LinearLayout deliveryProof;
        public TextView jobType;
        public TextView codLabel;
        public LinearLayout giveFeedback;
        public ImageView cashBanner;
        public ImageView deleteButton;

        public JobViewHolder(View itemView) {
            super(itemView);
            jobId = itemView.findViewById(R.id.job_id);
            title = itemView.findViewById(R.id.title);
            deliveryDate = itemView.findViewById(R.id.delivery_date);
            price = itemView.findViewById(R.id.price);
            pickUp = itemView.findViewById(R.id.pick_up);
            dropOff = itemView.findViewById(R.id.drop_off);
            deliveryProof = itemView.findViewById(R.id.delivery_proof);
            jobType = itemView.findViewById(R.id.job_type);
            codLabel = itemView.findViewById(R.id.cod);
            giveFeedback = itemView.findViewById(R.id.give_feedback);
            cashBanner = itemView.findViewById(R.id.cash_banner);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
