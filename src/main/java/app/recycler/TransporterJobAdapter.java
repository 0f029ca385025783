/*
 * Binds a list of TransporterItem jobs into inflated rows, one JobViewHolder per row. Each bind
 * fills in the text, loads the job image with Glide, and reformats the delivery date. It also
 * attaches a book listener and a row listener, both of which capture the adapter and the job. The
 * adapter creates one PrefsStore and exposes it, with its context, so that JobBookClickListener
 * can write through them.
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

import androidx.recyclerview.widget.RecyclerView;

import models.TransporterItem;
import app.prefs.PrefsStore;
import app.ui.InputHelper;
import com.bumptech.glide.request.RequestOptions;

import com.app.loadxuser.Pakistan.Activities.TransporterAvailabilitySearchResults;
import com.app.loadxuser.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TransporterJobAdapter extends RecyclerView.Adapter {
	public Context context;
	public List<TransporterItem> jobs;
	public PrefsStore prefs;

	public TransporterJobAdapter(Context context, List<TransporterItem> jobs) {
		this.context = context;
		this.jobs = jobs;
		// This one store is shared by every row's booking listener.
		prefs = new PrefsStore(context);
	}

	@SuppressLint({"SetTextI18n"})
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		JobViewHolder jobViewHolder = (JobViewHolder) holder;
		TransporterItem job = jobs.get(position);
		// The adapter must be built with an Activity context, or this cast throws
		// ClassCastException on the first bind.
		final Activity activity = (Activity) context;
		// This always holds while a row is being bound, so each bind rewrites the shared static
		// title from the current job, for example "Search Results (12)".
		if(getItemCount() != 0) {
			TransporterAvailabilitySearchResults.resultsTitle.setText(InputHelper.newBuilder("Search Results (").append(job.resultCount).append(")").toString());
		}
		// Set the values with retrieved data
		jobViewHolder.titleView.setText(job.title);
		jobViewHolder.pickUpView.setText(job.pickUp);
		jobViewHolder.dropOffView.setText(job.dropOff);
		jobViewHolder.deliveryDateView.setText(job.deliveryDate);
		// price must parse as a double. The pattern has no fraction digits, so "1234567.6" shows
		// as "Rs. 1,234,568".
		jobViewHolder.priceView.setText(InputHelper.newBuilder("Rs. ").append(new DecimalFormat("###,###,###").format(Double.parseDouble(job.price))).toString());

		jobViewHolder.capacityView.setText(job.loadingCapacity);
		// loadingCapacity must be non-null. Empty text or "N/A" hides both the label and the
		// value; any other shows them again on a recycled row.
		if(job.loadingCapacity.equals("") || job.loadingCapacity.equals("N/A")) {
			jobViewHolder.capacityTextView.setVisibility(View.GONE);
			jobViewHolder.capacityView.setVisibility(View.GONE);
		} else {
			jobViewHolder.capacityTextView.setVisibility(View.VISIBLE);
			jobViewHolder.capacityView.setVisibility(View.VISIBLE);
		}
		// Set a placeholder image for the below Image URL
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.no_image)
				.error(R.drawable.no_image);
		// The URL is the fixed documents path with imageName appended. While loading, and on any
		// failure, the no_image drawable is shown.
		com.bumptech.glide.Glide.with(context)
				.load(InputHelper.newBuilder("https://www.freight-app.example/public/assets/documents/").append(job.imageName).toString())
				.apply(options)
				.into(jobViewHolder.jobImage);
		// Both formats use the device's default locale, so month names in job.deliveryDate must be in that
		// language. A full month name such as "January" becomes "Jan".
		DateFormat inputFormat = new SimpleDateFormat("dd-MMMM-yyyy");
		DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
		// This stays null when parsing fails, which selects the fallback below.
		Date date = null;
		String deliveryDate = job.deliveryDate;
		try {
			// A ParseException is caught and only printed, leaving the raw text set above in
			// place.
			date = inputFormat.parse(deliveryDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Keep the raw date text when it could not be parsed
		if(date != null) {
			String strOutput = outputFormat.format(date);
			jobViewHolder.deliveryDateView.setText(strOutput);
		}
		// New listeners are built on every bind so that a recycled row never keeps an earlier job.
		jobViewHolder.bookButton.setOnClickListener(new JobBookClickListener(this, job, activity));
		jobViewHolder.itemView.setOnClickListener(new TransporterOpenClickListener(this, job));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing false lets RecyclerView attach the row itself while the parent's layout params
		// still apply.
		View view = LayoutInflater.from(context).inflate(R.layout.transporter_item_layout_new, parent, false);
		return new JobViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return jobs.size();
	}

	/**
	 * Looks up the row's views once per inflated layout so that binds don't repeat findViewById.
	 */
	public static final class JobViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView deliveryDateView;
		public TextView pickUpView;
		public TextView dropOffView;
		public TextView bookButton;
		public ImageView jobImage;
		public TextView priceView;
		public TextView capacityView;
		public TextView capacityTextView;

		public JobViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.title);
			deliveryDateView = (TextView) view.findViewById(R.id.delivery_date);
			pickUpView = (TextView) view.findViewById(R.id.pick_up);
			dropOffView = (TextView) view.findViewById(R.id.drop_off);
			bookButton = (TextView) view.findViewById(R.id.book_job);
			jobImage = (ImageView)view.findViewById(R.id.job_image);
			priceView = (TextView) view.findViewById(R.id.price);
			capacityView= (TextView)view.findViewById(R.id.loading_capacity);
			capacityTextView = (TextView)view.findViewById(R.id.loading_capacity_text);
		}
	}
}
