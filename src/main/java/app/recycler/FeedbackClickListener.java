/*
 * Runs the feedback popup for one completed job. The star, on-budget and on-time controls each
 * record a choice, and the review button checks them and posts the feedback. So the order is open,
 * choose, then submit. The request carries the choices, the comment text, the job's title, id and
 * driver id, and the session user id. The reply's first JSON object decides the outcome, and a
 * result of "1" closes the popup and hides the row's feedback button.
 */
package app.recycler;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.loadxuser.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import app.model.DeliveryJobData;
import network.ApiRequest;
import app.resources.DrawableUtils;
import app.ui.ErrorLogger;
import app.ui.InputHelper;

/**
 * Opens the feedback popup for one completed job and posts the answers. The choices are stored on
 * the shared adapter, not on this listener, and are cleared when a dialog opens.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Shared by every row, and supplies the context, the session and the choice fields.
     */
    public final CompletedJobsAdapter adapter;
    public final DeliveryJobData job;
    /**
     * Kept so that a successful submit can hide this row's feedback button.
     */
    public final CompletedJobsAdapter.JobViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Without this reset, picks made in a popup opened for another row would count as already
        // made and pass the checks.
        adapter.rating = "";
        adapter.onBudget = "";
        adapter.onTime = "";
        final Dialog dialog = new Dialog(adapter.context);
        dialog.setContentView(R.layout.feedback_popup);

        Window window = dialog.getWindow();

        // Throws NullPointerException if the dialog has no window. The transparent background lets
        // only the popup layout's own shapes show.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Every view comes from feedback_popup. If an id were missing, findViewById would return
        // null and wiring its listener below would throw.
        ImageView cancel = dialog.findViewById(R.id.cancel);

        TextView leaveAReview = dialog.findViewById(R.id.leave_a_review);

        RadioButton onBudgetYes = dialog.findViewById(R.id.on_budget_yes);
        RadioButton onBudgetNo = dialog.findViewById(R.id.on_budget_no);

        RadioButton onTimeYes = dialog.findViewById(R.id.on_time_yes);
        RadioButton onTimeNo = dialog.findViewById(R.id.on_time_no);

        ImageView star1 = dialog.findViewById(R.id.star1);
        ImageView star2 = dialog.findViewById(R.id.star2);
        ImageView star3 = dialog.findViewById(R.id.star3);
        ImageView star4 = dialog.findViewById(R.id.star4);
        ImageView star5 = dialog.findViewById(R.id.star5);

        EditText comments = dialog.findViewById(R.id.comments);

        TextView rate = dialog.findViewById(R.id.rate);
        // The heading reads "Rate <driverName> for <title>".
        rate.setText(InputHelper.newBuilder("Rate ").append(job.driverName).append(" for ").append(job.title).toString());

        // Cancel only closes the popup. The recorded choices stay on the adapter until the next
        // popup clears them.
        cancel.setOnClickListener(new FeedbackDismissListener(dialog));

        // Star n turns stars 1 to n yellow and the rest white, and stores n as a string. Tapping
        // star3 after star5 leaves three yellow stars and rating "3".
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                star1.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star2.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                star3.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                star4.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                star5.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                adapter.rating = "1";
            }
        });

        // For two stars, stars 1 and 2 are yellow, 3 to 5 are white, and rating is "2".
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                star1.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star2.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star3.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                star4.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                star5.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                adapter.rating = "2";
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                star1.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star2.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star3.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star4.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                star5.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                adapter.rating = "3";
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                star1.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star2.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star3.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star4.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star5.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.white_star));
                adapter.rating = "4";
            }
        });

        // Five stars is the highest pick, so rating only ever takes the values "1" to "5".
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                star1.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star2.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star3.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star4.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                star5.setImageDrawable(DrawableUtils.getDrawable(adapter.context, R.drawable.yellow_star));
                adapter.rating = "5";
            }
        });

        // Each yes/no pair is kept exclusive here by checking the tapped button and unchecking its
        // partner. The answer is stored as "Yes" or "No".
        onBudgetYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBudgetYes.setChecked(true);
                onBudgetNo.setChecked(false);
                adapter.onBudget = "Yes";
            }
        });

        onBudgetNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBudgetNo.setChecked(true);
                onBudgetYes.setChecked(false);
                adapter.onBudget = "No";
            }
        });

        // The on-time pair is handled the same way and its answer goes to adapter.onTime.
        onTimeYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onTimeYes.setChecked(true);
                onTimeNo.setChecked(false);
                adapter.onTime = "Yes";
            }
        });

        onTimeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onTimeNo.setChecked(true);
                onTimeYes.setChecked(false);
                adapter.onTime = "No";
            }
        });

        // The checks run in a fixed order: budget, time, rating, then comments as judged by
        // InputHelper.isEmpty. The first missing one shows its toast and nothing is sent.
        leaveAReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (adapter.onBudget.equals("")) {
                    Toast.makeText(adapter.context, "Please select yes or no from on Budget", Toast.LENGTH_SHORT).show();
                } else if (adapter.onTime.equals("")) {
                    Toast.makeText(adapter.context, "Please select yes or no from on Time", Toast.LENGTH_SHORT).show();
                } else if (adapter.rating.equals("")) {
                    Toast.makeText(adapter.context, "Please rate the driver", Toast.LENGTH_SHORT).show();
                } else if (InputHelper.isEmpty(comments)) {
                    Toast.makeText(adapter.context, "Please write some comments", Toast.LENGTH_SHORT).show();
                } else {

                    // The back key cannot close the progress dialog; only the callbacks below
                    // dismiss it.
                    ProgressDialog progressDialog = new ProgressDialog(adapter.context, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    progressDialog.show();

                    ApiRequest.ApiRequestBuilder addUserFeedbackRequest = new ApiRequest.ApiRequestBuilder<>("https://www.freight-service.example/api/addUserFeedback");
                    // Every value is sent as a string: rating "1" to "5", and the two answers
                    // "Yes" or "No".
                    addUserFeedbackRequest.bodyParameters.put("onbudget", adapter.onBudget);
                    addUserFeedbackRequest.bodyParameters.put("ontime", adapter.onTime);
                    addUserFeedbackRequest.bodyParameters.put("rating", adapter.rating);
                    addUserFeedbackRequest.bodyParameters.put("comment", comments.getText().toString());
                    addUserFeedbackRequest.bodyParameters.put("job_title", job.title);
                    addUserFeedbackRequest.bodyParameters.put("job_id", job.jobId);
                    addUserFeedbackRequest.bodyParameters.put("driver_id", job.driverId);
                    // The user id comes from the adapter's PrefsStore, the same one the delete
                    // request uses.
                    addUserFeedbackRequest.bodyParameters.put("user_id", adapter.session.getUserId());
                    addUserFeedbackRequest.priority = 3;

                    new ApiRequest<>(addUserFeedbackRequest).execute(new ApiCallback() {
                        @Override
                        public final void onError(ApiError error) {
                            // A non-zero errorCode logs code, body and detail, while 0 logs only
                            // the detail.
                            if (error.errorCode != 0) {
                                ErrorLogger.logError(InputHelper.appendMessage(ErrorLogger.appendError(InputHelper.newBuilder("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
                            } else {
                                ErrorLogger.logError(InputHelper.newBuilder("onError errorDetail : "), error.errorDetail, "Error");
                            }

                            Toast.makeText(adapter.context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                            // Only the progress dialog closes on error, so the popup stays open
                            // with its entries and can be submitted again.
                            progressDialog.dismiss();
                        }

                        @Override
                        public final void onSuccess(String response) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject object = jsonArray.getJSONObject(0);
                                String message = object.optString("message");

                                // Success closes both dialogs and hides this row's feedback button
                                // through the holder kept by this listener.
                                if (object.optString("result").equals("1")) {
                                    progressDialog.dismiss();
                                    dialog.dismiss();
                                    holder.giveFeedback.setVisibility(View.GONE);
                                    Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT).show();
                                } else {
                                    // A result other than "1" shows the server's message and
                                    // closes the popup as well.
                                    Toast.makeText(adapter.context, "" + message, Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    dialog.dismiss();
                                }
                            } catch (JSONException exception) {
                                // An unparsable reply, or an empty array, only closes the progress
                                // dialog and leaves the popup open.
                                Toast.makeText(adapter.context, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        // Shown only after all controls are wired, so no tap can arrive before its listener is
        // set.
        dialog.show();
    }

    public FeedbackClickListener(CompletedJobsAdapter adapter, DeliveryJobData job, CompletedJobsAdapter.JobViewHolder holder) {
        this.adapter = adapter;
        this.job = job;
        this.holder = holder;
    }
}
