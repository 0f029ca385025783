/*
 * Shows the logged-in user's in-progress jobs as a paged list fetched from the server by offset.
 * onCreateView sets up the list behind a loading placeholder and requests the first page. loadJobs
 * appends each page's rows to the shared jobs list and rebuilds the adapter over it. jobsLoaded
 * records whether any page has been shown, so later failures keep the existing list instead of
 * switching to the empty-state view, and noMoreJobs marks that the server has signalled no further
 * rows. Pull-to-refresh clears the list and restarts from offset 0.
 */
package app.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.R;

import io.sentry.Sentry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.models.BookedJob;
import app.recycler.BookedJobsAdapter;
import callbacks.ApiCallback;
import errors.ApiError;
import network.ApiRequest;
import app.prefs.PrefsStore;
import app.ui.DispatchingCallback;
import app.ui.ScreenClickHandler;
import app.ui.LogBuilder;
import app.ui.LogUtils;
import loader.LoaderHelper;

public class BookedJobsFragment extends Fragment {

    public Activity activity;
    public NestedScrollView scrollView;
    /**
     * Offset sent with each request; reset to 0 on refresh.
     */
    public int offset = 0;
    public RecyclerView jobsRecycler;
    public TextView retryButton;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public ArrayList jobs;
    /**
     * noMoreJobs is set when the server answers result "2", and jobsLoaded becomes true once a
     * page of rows is displayed; refresh clears both.
     */
    public boolean noMoreJobs, jobsLoaded;
    public LinearLayout mainView;
    /**
     * Static, so it refers to the layout of the most recently created view.
     */
    public static LinearLayout noRecordLayout;
    public PrefsStore sessionManager;
    public LoaderHelper loadController;
    public ProgressBar loadMoreProgress;
    public LinearLayoutManager layoutManager;
    public BookedJobsAdapter jobsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_booked_jobs_new, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe);
        jobsRecycler = rootView.findViewById(R.id.booked_jobs_recyclerview);
        mainView = rootView.findViewById(R.id.main_view);
        TextView noRecordText = rootView.findViewById(R.id.no_record_text);
        ImageView noRecordImage = rootView.findViewById(R.id.no_record_image);
        noRecordLayout = rootView.findViewById(R.id.no_lyt);
        retryButton = rootView.findViewById(R.id.try_again);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        loadMoreProgress = rootView.findViewById(R.id.loadMoreProgressBar);

        Sentry.captureMessage("Live Sdk");
        activity = (Activity) getContext();
        sessionManager = new PrefsStore(getContext());

        loadController = new LoaderHelper(getContext());
        loadController.attach(jobsRecycler, mainView);
        // The loader stays up over the list until a response path hides it.
        loadController.show();
        jobs = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        jobsRecycler.setLayoutManager(layoutManager);
        jobsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        jobsAdapter = new BookedJobsAdapter(getContext(), jobs);
        jobsRecycler.setAdapter(jobsAdapter);
        noMoreJobs = false;
        jobsLoaded = false;
        loadJobs(offset);

        scrollView.setOnScrollChangeListener(new DispatchingCallback(this, 3));

        // Clears rows and flags, puts the loader back over mainView and reloads from offset 0; the
        // refresh indicator is stopped at once rather than when the response arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                jobs.clear();
                jobsRecycler.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.GONE);
                mainView.setVisibility(View.VISIBLE);
                loadController.attach(mainView);
                loadController.show();
                offset = 0;
                noMoreJobs = false;
                jobsLoaded = false;
                loadJobs(offset);
                refreshLayout.setRefreshing(false);
            }
        });

        retryButton.setOnClickListener(new ScreenClickHandler(this, 9));

        return rootView;
    }

    /**
     * Requests one page for the stored user id at the given offset. The reply is a JSON array
     * whose first element's "result" decides the case: "0" shows the empty-state view, "2" marks
     * no more jobs and adds nothing, and anything else treats every element as a job row.
     */
    public final void loadJobs(int offset) {
        ApiRequest.ApiRequestBuilder jobsRequestBuilder = new ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/userInprogressJobs");
        jobsRequestBuilder.queryParams.put("user_id", sessionManager.getUserId());
        jobsRequestBuilder.queryParams.put("offset", String.valueOf(offset));
        // request method code
        jobsRequestBuilder.priority = 3;
        new ApiRequest<>(jobsRequestBuilder).execute(new ApiCallback() {
            @Override
            public void onError(ApiError error) {
                // With a non-zero errorCode the code, body and detail are all logged; otherwise
                // only the detail.
                if (error.errorCode != 0) {
                    LogUtils.appendAndLog(LogBuilder.appendLogAndBegin(LogUtils.appendLogAndBegin(LogBuilder.begin("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "),
                            error.errorBody, "Error", "onError errorDetail : "), error.errorDetail, "Error");
                } else {
                    LogUtils.appendAndLog(LogBuilder.begin("onError errorDetail : "), error.errorDetail, "Error");
                }

                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                // Once a page has been displayed, errors leave the list on screen and only show
                // the toast.
                if (!jobsLoaded) {
                    loadController.hide();
                    mainView.setVisibility(View.GONE);
                    jobsRecycler.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                JSONObject obj;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    obj = jsonArray.getJSONObject(0);

                    // This branch swaps in the empty-state layout whatever jobsLoaded holds.
                    if (obj.optString("result").equals("0")) {
                        mainView.setVisibility(View.GONE);
                        loadController.hide();
                        jobsRecycler.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (obj.optString("result").equals("2")) {
                            noMoreJobs = true;
                        } else {
                            // getString throws on any missing field, and the catch below then
                            // runs; rows already added stay in jobs, but the adapter is not
                            // rebuilt for this page.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                obj = jsonArray.getJSONObject(i);
                                obj.getString("driver_email");
                                jobs.add(new BookedJob(obj.getString("moving_item"), obj.getString("job_price"), obj.getString("remaining_amount"), obj.getString("pick_up"), obj.getString("drop_off"), obj.getString("date"), obj.getString("payment_type"), obj.getString("cash_on_delivery"), obj.getString("del_id"), obj.getString("loadx_share"), obj.getString("job_booked_date"), obj.getString("pu_house_no"), obj.getString("do_house_no"), obj.getString("total_count"), obj.getString("is_accept"), obj.getString("driver_name"), obj.getString("driver_phone"), obj.getString("star_rating"), obj.getString("is_cash_collection_job"), obj.getString("cash_collection_job_status")));
                                // Set once per row, so the title ends with the last row's
                                // total_count.
                                PostJob.toolbarTitle.setText("Booked Jobs (" + obj.getString("total_count") + ")");
                            }

                            // The adapter is rebuilt over the whole accumulated jobs list, so
                            // earlier pages stay visible with the new rows appended.
                            jobsAdapter = new BookedJobsAdapter(getContext(), jobs);
                            jobsRecycler.setAdapter(jobsAdapter);
                            jobsAdapter.notifyDataSetChanged();
                            loadController.hide();
                            mainView.setVisibility(View.GONE);
                            jobsRecycler.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                            jobsLoaded = true;
                        }
                    }
                    // Reached for "0", "2" and row results alike, hiding the load-more indicator.
                    loadMoreProgress.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    Toast.makeText(activity, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                    Log.d("ContentValues", "onError errorCode : " + e.toString());
                    // As on the error path, the empty-state view replaces the list only if nothing
                    // has been shown yet.
                    if (!jobsLoaded) {
                        loadController.hide();
                        mainView.setVisibility(View.GONE);
                        jobsRecycler.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }
}
