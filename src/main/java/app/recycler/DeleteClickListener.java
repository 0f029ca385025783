/*
 * Asks the user to confirm deleting one completed job, then sends the delete request and updates
 * the list. The confirmation reuses the logout_popup layout with its text replaced. Yes closes it,
 * shows a progress dialog and posts the job id and the session user id through ApiRequest. The
 * reply is read as a JSON array whose first object carries result and message. Result "1" removes
 * the row and, once none remain, shows CompletedJobsActivity's empty view; any other outcome only
 * shows a toast and closes the dialogs.
 */
package app.recycler;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.CompletedJobsActivity;
import com.app.loadxuser.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import app.model.DeliveryJobData;
import network.ApiRequest;
import app.ui.ErrorLogger;
import app.ui.InputHelper;

public final class DeleteClickListener implements View.OnClickListener {
    public final CompletedJobsAdapter adapter;
    public final DeliveryJobData job;
    public final CompletedJobsAdapter.JobViewHolder holder;

    @Override
    public final void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.context);
        dialog.setContentView(R.layout.logout_popup);

        Window window = dialog.getWindow();

        // Throws NullPointerException if the dialog has no window. The transparent background
        // leaves only the layout's own drawing visible.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView mainText = dialog.findViewById(R.id.main_text);
        mainText.setText("Are you sure to delete the job?");

        TextView no = dialog.findViewById(R.id.no);
        TextView yes = dialog.findViewById(R.id.yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The confirmation closes before the request starts, so only the progress dialog
                // is shown while waiting.
                dialog.dismiss();

                ProgressDialog progressDialog = new ProgressDialog(adapter.context, R.style.MyAlertDialogStyle);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Submitting...");
                // The back key cannot close the progress dialog; only the callbacks below dismiss
                // it.
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                progressDialog.show();

                ApiRequest.ApiRequestBuilder addDeleteJobRequest = new ApiRequest.ApiRequestBuilder<>("https://www.freight-service.example/api/userDeleteJob");
                addDeleteJobRequest.bodyParameters.put("del_id", job.jobId);
                addDeleteJobRequest.bodyParameters.put("user_id", adapter.session.getUserId());
                addDeleteJobRequest.priority = 3;

                new ApiRequest<>(addDeleteJobRequest).execute(new ApiCallback() {
                    @Override
                    public final void onError(ApiError error) {
                        // A non-zero errorCode logs code, body and detail, while 0 logs only the
                        // detail. Every error then shows the same connection toast.
                        if (error.errorCode != 0) {
                            ErrorLogger.logError(InputHelper.appendMessage(ErrorLogger.appendError(InputHelper.newBuilder("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
                        } else {
                            ErrorLogger.logError(InputHelper.newBuilder("onError errorDetail : "), error.errorDetail, "Error");
                        }

                        Toast.makeText(adapter.context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        dialog.dismiss();
                    }

                    @Override
                    public final void onSuccess(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String message = object.optString("message");

                            if (object.optString("result").equals("1")) {
                                progressDialog.dismiss();

                                // The position is read from the holder when the reply arrives, not
                                // at bind time, because earlier deletions may have shifted this
                                // row.
                                int position = holder.getAdapterPosition();
                                adapter.jobs.remove(position);
                                adapter.notifyItemRemoved(position);
                                // Binds the rows after the removed one again, so their listeners
                                // pick up the shifted positions.
                                adapter.notifyItemRangeChanged(position, adapter.jobs.size());

                                // Once the last job is gone, the activity's static list is hidden
                                // and its empty-state layout shown.
                                if (adapter.jobs.size() == 0) {
                                    CompletedJobsActivity.jobsList.setVisibility(View.GONE);
                                    CompletedJobsActivity.noJobsLayout.setVisibility(View.VISIBLE);
                                }

                                Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                dialog.dismiss();
                            }
                        } catch (JSONException exception) {
                            Toast.makeText(adapter.context, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        // No only closes the dialog, and nothing is sent.
        no.setOnClickListener(new DeleteDismissListener(dialog));

        dialog.show();
    }

    public DeleteClickListener(CompletedJobsAdapter adapter, DeliveryJobData job, CompletedJobsAdapter.JobViewHolder holder) {
        this.adapter = adapter;
        this.job = job;
        this.holder = holder;
    }
}
