/*
 * Handles the delete icon on a booked-job row by showing a cancel popup that asks for a free-text
 * reason. Confirming with an empty reason marks the field with an error and keeps the popup open.
 * Otherwise it closes the popup, shows a non-cancelable progress dialog and posts the job id and
 * typed reason to the cancel endpoint. A result of "1" removes the row from the adapter's list and
 * shows the empty-state layout once no jobs remain. Parse or network failures close the dialogs
 * with a toast.
 */
package app.recycler;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.loadxuser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import network.ApiRequest;
import app.booking.BookedJobsFragment;
import app.models.BookedJob;
import app.ui.InputHelper;

/**
 * The job is fixed when the row is bound, while the row position is read from the holder only when
 * the response arrives.
 */
public final class CancelJobClickListener implements View.OnClickListener {
    public final BookedJob job;
    public final BookedJobsAdapter.BookedJobViewHolder holder;
    public final BookedJobsAdapter adapter;

    public CancelJobClickListener(BookedJobsAdapter adapter, BookedJob job, BookedJobsAdapter.BookedJobViewHolder holder) {
        this.adapter = adapter;
        this.job = job;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        final Dialog dialog = new Dialog(this.adapter.context);
        dialog.setContentView(R.layout.cancel_job_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        final EditText description = (EditText) dialog.findViewById(R.id.description);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returning here skips the request and leaves the popup open, with the error shown
                // on the field.
                if (InputHelper.isEmpty(description)) {
                    description.setError("Provide a reason to cancel this job");
                    description.requestFocus();
                    return;
                }
                dialog.dismiss();
                final ProgressDialog progress = new ProgressDialog(adapter.context, R.style.MyAlertDialogStyle);
                progress.setTitle("Please Wait");
                progress.setMessage("Submitting...");
                progress.setCancelable(false);
                progress.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                progress.show();
                ApiRequest.ApiRequestBuilder cancelBuilder = new ApiRequest.ApiRequestBuilder("https://www.freight-app.example/api/userCancelBookedJob");
                cancelBuilder.bodyParameters.put("del_id", job.id);
                // The reason is sent exactly as typed, with no "Other" prefix.
                cancelBuilder.bodyParameters.put("reason_to_cancel", description.getText()
                        .toString());
                cancelBuilder.priority = 3;
                new ApiRequest(cancelBuilder).execute(new ApiCallback() {
                    public void onSuccess(String cancelResponse) {
                        try {
                            // Expects a JSON array whose first object has "result" and "message".
                            // Anything else, including an empty array, goes to the catch block.
                            JSONObject obj = new JSONArray(cancelResponse).getJSONObject(0);
                            String message = obj.optString("message");
                            // Result "1" removes the row, as in BookedJobActionListener.
                            if (obj.optString("result")
                                    .equals("1")) {
                                progress.dismiss();
                                // Read at response time because other rows may have been removed
                                // since this one was bound.
                                final int position = holder.getAdapterPosition();
                                adapter.bookedJobs.remove(position);
                                adapter.notifyItemRemoved(position);
                                // Rebinds the shifted rows so their listeners point to their new
                                // jobs.
                                adapter.notifyItemRangeChanged(position, adapter.bookedJobs.size());
                                if (adapter.bookedJobs.size() == 0) {
                                    // The empty-state layout is shown once no
                                    // booked jobs remain.
                                    BookedJobsFragment.noRecordLayout.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            // A result other than "1" closes the dialogs with no message and
                            // leaves the row in place.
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
                        // With errorCode 0 only errorDetail is logged. Either way the user sees
                        // the same connection message.
                        if (apiError.errorCode != 0) {
                            Log.e("Error", "onError errorCode : " + apiError.errorCode);
                            Log.e("Error", "onError errorBody : " + apiError.errorBody);
                            Log.e("Error", "onError errorDetail : " + apiError.errorDetail);
                        } else {
                            Log.e("Error", "onError errorDetail : " + apiError.errorDetail);
                        }
                        Toast.makeText(adapter.context, "Please Check Your Internet Connection", Toast.LENGTH_LONG)
                                .show();
                        progress.dismiss();
                        dialog.dismiss();
                    }
                });
            }

        });
        no.setOnClickListener(new CancelJobDismissListener(dialog));
        dialog.show();
    }
}
