package com.app.loadxuser.Pakistan.Activities;

import loader.LoaderHelper;
import app.model.DeliveryJobData;
import app.prefs.PrefsStore;
import app.recycler.CompletedJobsAdapter;
import app.ui.InputHelper;
import app.ui.CompletedJobsScrollListener;
import app.ui.LogUtils;
import callbacks.ApiCallback;
import errors.ApiError;
import network.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.loadxuser.R;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

// completed jobs screen shows the list of complete jobs in recyclerview

public class CompletedJobsActivity extends AppCompatActivity {

    /**
     * These views are static so helper listeners can reach them; they hold the latest activity's
     * views.
     */
    public static RecyclerView jobsList;
    public static TextView titleText;
    public static ImageView menuImage;
    public static RelativeLayout mainLayout;
    public static RelativeLayout noJobsLayout;
    public ArrayList jobs;
    public CompletedJobsAdapter adapter;
    public TextView tryAgainText;

    // instance of loaderhelper class for loader functions
    public LoaderHelper loader;

    // session instance
    public PrefsStore session;
    public NestedScrollView scrollView;
    public ProgressBar loadMoreBar;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Set when the server reports result 2, so scrolling stops asking for more pages.
     */
    public boolean endReached;

    /**
     * Stays false until the first successful response, so errors before that show the empty layout
     * instead of a partial list.
     */
    public boolean loaded;

    // initializing it with 0 because its first page to load
    public int offset = 0;


    // onCreate functions called first time activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter_availability_search_new);
        refreshLayout = findViewById(R.id.pullToRefresh);

        // binding all the views
        jobsList = findViewById(R.id.recycler_view);
        mainLayout = findViewById(R.id.main_view);
        TextView noRecordText = findViewById(R.id.no_record_text);
        ImageView noRecordImage = findViewById(R.id.no_record_image);
        noJobsLayout = findViewById(R.id.no_lyt);
        tryAgainText = findViewById(R.id.try_again);
        scrollView = findViewById(R.id.nestedScrollView);

        // progressbar to load more cards
        loadMoreBar = findViewById(R.id.loadMoreProgressBar);

        Sentry.captureMessage("Live Sdk");

        // initializing and setting the same toolbar to act as app's actionbar instead of the default one
        setSupportActionBar(findViewById(R.id.toolbar));

        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        Sentry.captureMessage("Live Sdk");
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        // setting back arrow image for the menu button in toolbar
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        titleText.setText("Completed Jobs");

        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView notificationImage = findViewById(R.id.notifications);
        // sending users to notifications screen
        notificationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompletedJobsActivity.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // initializing session
        session = new PrefsStore(this);

        // using loaderhelper class and its functions to add loader
        loader = new LoaderHelper(this);
        loader.attach(jobsList, mainLayout);
        // The loader covers the list until the first page answers or fails.
        loader.show();

        // contains data for cards
        jobs = new ArrayList<>();

        // setting layout manager for vertical recyclerview
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        jobsList.setLayoutManager(mLayoutManager);

        adapter = new CompletedJobsAdapter(this, jobs);
        jobsList.setAdapter(adapter);

        // false because its first page load
        endReached = false;
        loaded = false;

        // showing loading progressbar initially when the screen opens
        loadMoreBar.setVisibility(View.VISIBLE);

        // sending api request to get cards,uses loadJobs function
        loadJobs(offset);

        // The scroll listener triggers further pages by calling loadJobs with a larger offset.
        scrollView.setOnScrollChangeListener(new CompletedJobsScrollListener(CompletedJobsActivity.this));

        // to load data again by refreshing the screen
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old cards are dropped before reloading, so the refreshed list restarts from
                // offset 0 with no duplicates.
                jobs.clear();
                jobsList.setVisibility(View.GONE);
                noJobsLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                loader.attach(mainLayout);
                loader.show();
                // false because we are loading page again from start because of refresh
                endReached = false;
                loaded = false;
                // initializing with 0 because we are refreshing the list again from start
                offset = 0;
                loadJobs(offset);
                // The swipe spinner is stopped at once; the screen loader shows progress instead.
                refreshLayout.setRefreshing(false);
            }
        });

        // user can retry loading the jobs
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shows loader and hides the no card screen
                noJobsLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                // Unlike refresh, retry hands the loader both the list and the main layout.
                loader.attach(jobsList, mainLayout);
                loader.show();
                // false because loading from start,page zero
                endReached = false;
                loaded = false;
                offset = 0;
                loadJobs(offset);
            }
        });
    }

    // loads one page of completed jobs starting at the given offset
    public final void loadJobs(final int page) {
        // Builds a request to the completed jobs endpoint with user id and offset as parameters.
        ApiRequest.ApiRequestBuilder apiRequest = new ApiRequest.ApiRequestBuilder<>("https://www.jobs-host.example/api/userCompletedJobs");
        String userId = session.getUserId();
        // sending the user id and offset to get the jobs from next page
        apiRequest.bodyParameters.put("user_id", userId);
        apiRequest.bodyParameters.put("offset", String.valueOf(page));

        // The request type value 3 is set before the request object is built.
        apiRequest.priority = 3;

        new ApiRequest<>(apiRequest).execute(new ApiCallback() {
            @Override
            public void onError(final ApiError anError) {
                // A nonzero code means the server answered, so its code and body are logged too;
                // otherwise only the detail is logged.
                if (anError.errorCode != 0) {
                    LogUtils.appendAndLog(InputHelper.logTextAndStart(LogUtils.logNumberAndStart(
                            InputHelper.startBuilder("onError errorCode : "), anError.errorCode, "Error", "onError errorBody : "),
                            anError.errorBody, "Error", "onError errorDetail : "), anError.errorDetail, "Error");
                } else {
                    LogUtils.appendAndLog(InputHelper.startBuilder("onError errorDetail : "), anError.errorDetail, "Error");
                }

                Toast.makeText(CompletedJobsActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                // After a page has loaded, a failed next page keeps the current cards instead of
                // hiding them.
                if (!loaded) {
                    loader.hide();
                    mainLayout.setVisibility(View.GONE);
                    jobsList.setVisibility(View.GONE);
                    noJobsLayout.setVisibility(View.VISIBLE);
                    loadMoreBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray resArray = new JSONArray(response);
                    // Only the first element's result field decides whether the response is empty,
                    // finished or a page of jobs.
                    JSONObject json = resArray.getJSONObject(0);
                    // Result 0 means no jobs at all, so the empty layout is shown.
                    if (json.optString("result").equals("0")) {
                        mainLayout.setVisibility(View.GONE);
                        loader.hide();
                        jobsList.setVisibility(View.GONE);
                        noJobsLayout.setVisibility(View.VISIBLE);
                    } else {
                        // result 2 means there are no more jobs to load
                        if (json.optString("result").equals("2")) {
                            endReached = true;
                        } else {
                            // Every element must contain each field read here, or getString throws
                            // and the catch below runs.
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jobObject = resArray.getJSONObject(i);
                                jobObject.getString("total_count");
                                // adding each job to cards data list
                                jobs.add(new DeliveryJobData(jobObject.getString("moving_item"), jobObject.getString("job_price"),
                                        jobObject.getString("pick_up"), jobObject.getString("drop_off"), jobObject.getString("date"),
                                        jobObject.getString("del_id"), jobObject.getString("del_prof_img"),
                                        jobObject.getString("cash_on_delivery"), jobObject.getString("driver_id"), jobObject.getString("driver_name"),
                                        jobObject.getString("fd_id"), jobObject.getString("del_signature_img"), jobObject.getString("del_receiver_name"),
                                        jobObject.getString("pu_house_no"), jobObject.getString("do_house_no"),
                                        jobObject.getString("job_book_date"), jobObject.getString("job_pickup_date"),
                                        jobObject.getString("job_pickup_complete"), jobObject.getString("job_dropoff_complete"),
                                        jobObject.getString("delivery_proof_image"), jobObject.getString("receiver_signture_image"),
                                        jobObject.getString("payment_type"), jobObject.getString("is_cash_collection_job"),
                                        jobObject.getString("cash_collection_job_status")
                                ));
                                // displaying total completed job count in toolbar
                                titleText.setText("Completed Jobs (" + jobObject.getString("total_count") + ")");
                            }

                            // binding adapter for cards layout
                            adapter = new CompletedJobsAdapter(CompletedJobsActivity.this, jobs);
                            jobsList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // hiding loader and displaying card layout
                            loader.hide();
                            mainLayout.setVisibility(View.GONE);
                            jobsList.setVisibility(View.VISIBLE);
                            noJobsLayout.setVisibility(View.GONE);
                        }
                        // hiding progressbar loader used at the end of card layout
                    }
                    // Runs for all three result cases, so the bottom loader is hidden even when
                    // the end is reached.
                    loadMoreBar.setVisibility(View.INVISIBLE);
                    loaded = true;

                } catch (Exception e) {
                    Toast.makeText(CompletedJobsActivity.this, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                    Log.d("ContentValues", "onError errorCode : " + e.toString());
                    if (!loaded) {
                        loader.hide();
                        // shows no jobs layout instead of a blank screen
                        mainLayout.setVisibility(View.GONE);
                        jobsList.setVisibility(View.GONE);
                        noJobsLayout.setVisibility(View.VISIBLE);
                        loadMoreBar.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
    }
}
