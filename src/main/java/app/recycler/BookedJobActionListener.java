/*
 * Handles taps on a booked-job row's action button. The button works in one of two modes, chosen
 * by the label that BookedJobsAdapter.onBindViewHolder gave it. In "Track Job" mode it saves a
 * padded job id to preferences, copies transporter details into TransporterInfo and opens the
 * tracking screen. In the other mode it shows a cancel popup whose spinner, through
 * CancelReasonCallback, writes the chosen reason into the adapter's shared cancelReason field.
 * Confirming posts the job id and reason to the cancel endpoint and, on result "1", removes the
 * row from the adapter's list.
 */
package app.recycler;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.TrackJobNew;
import com.app.loadxuser.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import network.ApiRequest;
import app.booking.BookedJobsFragment;
import app.booking.TransporterInfo;
import app.models.BookedJob;
import app.ui.InputHelper;

/**
 * A new instance is made on each bind and keeps the job bound at that moment. The row position is
 * still read from the holder when a response arrives.
 */
public final class BookedJobActionListener implements View.OnClickListener {
    public final Activity activity;
    public final BookedJob job;
    public final BookedJobsAdapter.BookedJobViewHolder holder;
    public final BookedJobsAdapter adapter;

    public BookedJobActionListener(BookedJobsAdapter adapter, BookedJobsAdapter.BookedJobViewHolder holder, BookedJob job, Activity activity) {
        this.adapter = adapter;
        this.holder = holder;
        this.job = job;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The label is "Track Job" only when the job's jobStatus was "1" at bind time. Any other
        // label, normally "Cancel Job", falls through to the cancel flow.
        if (this.holder.trackJobButton.getText().toString().equals("Track Job")) {
            // Pads the id to five digits after "LX", so id "42" is stored as "LX00042". An id of
            // length 0 or longer than 5 matches no branch and leaves the stored formatted id
            // unchanged.
            if (this.job.id.length() == 1) {
                this.adapter.prefs.setFormattedJobId(new StringBuilder().append("LX0000").append(this.job.id).toString(), this.adapter.context);
            } else if (this.job.id.length() == 2) {
                this.adapter.prefs.setFormattedJobId(new StringBuilder().append("LX000").append(this.job.id).toString(), this.adapter.context);
            } else if (this.job.id.length() == 3) {
                this.adapter.prefs.setFormattedJobId(new StringBuilder().append("LX00").append(this.job.id).toString(), this.adapter.context);
            } else if (this.job.id.length() == 4) {
                this.adapter.prefs.setFormattedJobId(new StringBuilder().append("LX0").append(this.job.id).toString(), this.adapter.context);
            } else if (this.job.id.length() == 5) {
                this.adapter.prefs.setFormattedJobId(new StringBuilder().append("LX").append(this.job.id).toString(), this.adapter.context);
            }
            // The transporter's name fills both name and trackingTitle. These static fields are
            // assigned before startActivity, so they hold this job's values when the new screen
            // starts.
            TransporterInfo.name = this.job.transporterName;
            TransporterInfo.phone = this.job.transporterPhone;
            TransporterInfo.trackingTitle = this.job.transporterName;
            TransporterInfo.starRating = this.job.starRating;
            this.activity.startActivity(new Intent(this.adapter.context, TrackJobNew.class));
            // Called right after startActivity so the enter and exit animations apply to that
            // transition.
            this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            return;
        }
        final Dialog dialog;
        // cancelReason lives on the adapter and is shared by every row. It is cleared here so that
        // a reason picked in an earlier popup cannot be submitted for this job.
        adapter.cancelReason = "";
        dialog = new Dialog(this.adapter.context);
        dialog.setContentView(R.layout.cancel_job_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final MaterialSpinner spinner = (MaterialSpinner) dialog.findViewById(R.id.spinner);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        final TextView yes = (TextView) dialog.findViewById(R.id.yes);
        final EditText description = (EditText) dialog.findViewById(R.id.description);
        // Only "Other" makes the description field visible and has its text appended to the
        // reason.
        spinner.setItems("Test entry", "Transporter didn't get job on time", "Job not ready", "High price", "Job details changed", "I don't need transporter anymore", "Other");
        // The callback gets this listener and the description field, and writes each selected item
        // into adapter.cancelReason.
        spinner.setOnItemSelectedListener(new CancelReasonCallback(this, description));

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With "Other" and non-empty text the reason becomes, for example, "Other-late
                // pickup". An empty description leaves plain "Other", which still submits.
                if (adapter.cancelReason.equals("Other") && !InputHelper.isEmpty(description)) {
                    adapter.cancelReason += "-" + description.getText()
                            .toString();
                }
                // An empty reason means no spinner item has been selected since the popup opened,
                // so the popup stays open.
                if (adapter.cancelReason.equals("")) {
                    Toast.makeText(adapter.context, "Please select a reason to cancel", Toast.LENGTH_SHORT).show();
                } else {
                    // The popup closes before the request is sent, so after a failure the user
                    // reopens it from the row's button.
                    dialog.dismiss();
                    final ProgressDialog progress = new ProgressDialog(adapter.context, R.style.MyAlertDialogStyle);
                    progress.setTitle("Please Wait");
                    progress.setMessage("Submitting...");
                    progress.setCancelable(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    ApiRequest.ApiRequestBuilder cancelBuilder = new ApiRequest.ApiRequestBuilder("https://www.freight-app.example/api/userCancelBookedJob");
                    cancelBuilder.bodyParameters.put("del_id", job.id);
                    cancelBuilder.bodyParameters.put("reason_to_cancel", adapter.cancelReason);
                    cancelBuilder.priority = 3;
                    new ApiRequest(cancelBuilder).execute(new ApiCallback() {
                        public void onSuccess(String cancelResponse) {
                            try {
                                // The response must be a JSON array whose first object holds
                                // "result" and "message". Text that is not an array, or an empty
                                // array, throws JSONException and reaches the catch below.
                                JSONObject obj = new JSONArray(cancelResponse).getJSONObject(0);
                                String message = obj.optString("message");
                                // Any result other than "1" closes the progress dialog with no
                                // message and leaves the row in place.
                                if (obj.optString("result")
                                        .equals("1")) {
                                    progress.dismiss();
                                    // The position is read now, not at bind time, because earlier
                                    // removals may have shifted this row.
                                    final int position = holder.getAdapterPosition();
                                    adapter.bookedJobs.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    // Rebinds the rows from the removed index onward, so their
                                    // captured jobs and listeners match their new positions.
                                    adapter.notifyItemRangeChanged(position, adapter.bookedJobs.size());
                                    if (adapter.bookedJobs.size() == 0) {
                                        // The empty-state layout appears once
                                        // the last job is removed.
                                        BookedJobsFragment.noRecordLayout.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                }
                                progress.dismiss();
                                dialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(adapter.context, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT)
                                        .show();
                                progress.dismiss();
                                dialog.dismiss();
                            }
                        }

                        public void onError(ApiError apiError) {
                            // With errorCode 0 only errorDetail is logged. The user sees the same
                            // connection message in both cases.
                            if (apiError.errorCode != 0) {
                                Log.e("Error", "onError errorCode : " + apiError.errorCode);
                                Log.e("Error", "onError errorBody : " + apiError.errorBody);
                                Log.e("Error", "onError errorDetail : " + apiError.errorDetail);
                            } else {
                                Log.e("Error", "onError errorDetail : " + apiError.errorDetail);
                            }
                            Toast.makeText(adapter.context, "Please Check Your Internet Connection", Toast.LENGTH_LONG)
                                    .show();
                            progress.hide();
                            dialog.dismiss();
                        }
                    });
                }
            }

        });
        no.setOnClickListener(new CancelDialogDismissListener(dialog));
        dialog.show();
    }
}
