/*
 * Shows a paged list of transporters that match the pickup, drop-off, vehicle type and date saved
 * in preferences. onCreate binds the views, wires the try-again, pull-to-refresh and scroll
 * listeners, and starts the first load. loadSearchResults posts the search with an offset and
 * appends each returned row to the results list shared with the adapter. Try-again and refresh
 * both clear that list, reset noMoreData, loaded and offset, and reload from 0. The loaded flag
 * decides whether a later failure replaces the screen with the no-data layout or leaves the rows
 * already shown.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.recycler.TransporterJobAdapter;
import app.ui.TransporterSearchScrollListener;
import app.prefs.PrefsStore;
import loader.LoaderHelper;
import models.TransporterItem;

import android.app.Dialog;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.loadxuser.R;
import com.google.android.libraries.places.api.Places;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransporterAvailabilitySearchResults extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Static, so every instance shares this one view reference, and each onCreate overwrites it
     * with its own toolbar title.
     */
    public static TextView resultsTitle;
    public ImageView menuIcon;
    /**
     * noMoreData turns true when the server answers result "2". loaded turns true once any
     * response has been handled without an exception, and the reset handlers clear it again.
     */
    public boolean noMoreData,loaded;
    public LoaderHelper loader;
    public PrefsStore preferences;

    public RecyclerView resultsList;

    public RelativeLayout noDataLayout, mainLayout;
    public TextView tryAgainButton;

    public TransporterJobAdapter adapter;
    /**
     * Raw list passed by reference to each adapter built here. Responses append to it, and only
     * the try-again and refresh handlers clear it.
     */
    public ArrayList results;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter_availability_search_new);

        toolbar = findViewById(R.id.toolbar);
        resultsTitle = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);

        resultsList = findViewById(R.id.recycler_view);

        noDataLayout = findViewById(R.id.no_lyt);
        mainLayout = findViewById(R.id.main_view);
        tryAgainButton = findViewById(R.id.try_again);

        // These three fields are declared at the end of the class, but they must be bound here
        // because the listeners and the first load below use them.
        scrollView = findViewById(R.id.nestedScrollView);
        swipeRefresh = findViewById(R.id.pullToRefresh);
        loadMoreProgress = findViewById(R.id.loadMoreProgressBar);


        Sentry.captureMessage("Live Sdk");
        loader = new LoaderHelper(this);
        preferences = new PrefsStore(TransporterAvailabilitySearchResults.this);
        Dialog progress = new Dialog(this);

        setSupportActionBar(toolbar);
        // With DISPLAY_SHOW_TITLE as the mask and 0 as the value, only the title flag is cleared,
        // so the default title is hidden and the custom toolbarTitle view is used instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        // Places is initialized only if no earlier screen has already done it in this process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.api_key));
        }

        resultsTitle.setText("Search Results");

        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuIcon.setOnClickListener(v -> finish());

        ImageView notification = findViewById(R.id.notifications);
        notification.setOnClickListener(v -> {
            Intent i = new Intent(TransporterAvailabilitySearchResults.this, NotificationsList.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        noMoreData = false;
        loaded=false;

        results = new ArrayList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        resultsList.setLayoutManager(linearLayoutManager);
        resultsList.setNestedScrollingEnabled(false);
        adapter = new TransporterJobAdapter(this, results);
        resultsList.setAdapter(adapter);

        tryAgainButton.setOnClickListener(v -> {
            noDataLayout.setVisibility(View.GONE);

            // A new LoaderHelper replaces the field before attach and show. The response callbacks
            // read the field, so their hide() calls act on this new instance.
            loader = new LoaderHelper(TransporterAvailabilitySearchResults.this);

            mainLayout.setVisibility(View.VISIBLE);
            loader.attach(mainLayout);
            loader.show();
            results.clear();
            noMoreData = false;
            loaded=false;
            // The field is reset for later loads, but this call passes 0 directly; the refresh and
            // first-load paths pass the field instead.
            offset = 0;
            loadSearchResults(0);
        });

        swipeRefresh.setOnRefreshListener(() -> {
            resultsList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            loader.attach(mainLayout);
            loader.show();
            noMoreData = false;
            loaded=false;
            results.clear();
            offset = 0;
            loadSearchResults(offset);
            // The swipe spinner is stopped at once; the loader overlay shows that the reload is
            // running.
            swipeRefresh.setRefreshing(false);
        });

        noDataLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);
        // The load-more bar stays visible until the first response, or a failure before any load,
        // sets it invisible.
        loadMoreProgress.setVisibility(View.VISIBLE);

        loader = new LoaderHelper(this);
        loader.attach(mainLayout);
        loader.show();
        // offset is still 0 here, so this fetches the first page.
        loadSearchResults(offset);

        // Pages after the first are requested from this listener, which is handed this activity.
        scrollView.setOnScrollChangeListener(new TransporterSearchScrollListener(this));
    }

    /**
     * Although declared after onCreate, field initializers run when the object is built, so offset
     * is already 0 when onCreate reads it.
     */
    public int offset = 0;

    /**
     * Fetches the page at the given offset and appends it to results; the parameter, not the field
     * offset, is what gets sent.
     */
    public final void loadSearchResults(int page) {
        network.ApiRequest.ApiRequestBuilder apiRequestBuilder = new network.ApiRequest.ApiRequestBuilder<>("https://www.haulage.example/api/searchTruckAvailability");
        apiRequestBuilder.bodyParameters.put("pickup_location", preferences.prefs.getString("pickUpBookTransporter", ""));
        apiRequestBuilder.bodyParameters.put("dropof_location", preferences.prefs.getString("dropOffBookTransporter", ""));
        apiRequestBuilder.bodyParameters.put("vehicle_type", preferences.prefs.getString("vehicleNameBookTransporter", ""));
        apiRequestBuilder.bodyParameters.put("del_date", preferences.prefs.getString("dateBookTransporter", ""));
        // The page is sent as a decimal string, e.g. 20 becomes "20". How far each page moves the
        // offset is up to the caller.
        apiRequestBuilder.bodyParameters.put("offset", String.valueOf(page));

        apiRequestBuilder.priority = 3;

        network.ApiRequest apiRequest = new network.ApiRequest<>(apiRequestBuilder);

        apiRequest.execute(new callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray resultsArray = new JSONArray(response);
                    JSONObject result = resultsArray.getJSONObject(0);
                    // The first element carries a status. "0" means no matches and shows the
                    // no-data layout. "2" means no further pages and only sets noMoreData. Any
                    // other value means every element, the first included, is a result row.
                    if (result.optString("result").equals("0")) {
                        mainLayout.setVisibility(View.GONE);
                        loader.hide();
                        resultsList.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    } else if (result.optString("result").equals("2")) {
                        // The screen is left as it is for "2", so rows already shown stay visible.
                        noMoreData = true;
                    } else {
                        for (int i = 0; i < resultsArray.length(); i++) {
                            JSONObject res = resultsArray.getJSONObject(i);
                            // getString throws JSONException for any missing required field, which
                            // stops the loop. Rows added before that stay in results, and the
                            // catch below handles the rest.
                            results.add(new TransporterItem(
                                    res.getString("truck_avail"),
                                    res.optString("van_name"),
                                    res.optString("van_img"),
                                    res.optString("start_point"),
                                    res.optString("end_point"),
                                    res.optString("ta_date"),
                                    res.getString("van_type"),
                                    res.getString("t_id"),
                                    res.getString("TotalPosts"),
                                    res.getString("price"),
                                    res.getString("loadx_share"),
                                    res.getString("transporter_share"),
                                    res.getString("distance"),
                                    res.getString("duration"),
                                    res.getString("lat_pickup"),
                                    res.getString("long_pickup"),
                                    res.getString("lat_dropoff"),
                                    res.getString("long_dropoff"),
                                    res.getString("loadx_share_per"),
                                    res.getString("weight_cap"),
                                    res.getString("weight_allowed")));
                            // This runs for every row, so the title ends with the TotalPosts value
                            // of the last row on this page.
                            resultsTitle.setText("Search Results (" + res.getString("TotalPosts") + ")");
                        }
                        resultsList.setVisibility(View.VISIBLE);
                        // A new adapter is built over the same list on each page, so all rows, old
                        // and new, are bound again.
                        adapter = new TransporterJobAdapter(TransporterAvailabilitySearchResults.this, results);
                        resultsList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        loader.hide();
                        mainLayout.setVisibility(View.GONE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    }
                    // This is set for "0" and "2" as well, so after any parsed response a later
                    // failure keeps the current screen.
                    loaded=true;
                } catch (Exception e) {
                    Toast.makeText(TransporterAvailabilitySearchResults.this, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                    Log.d("ContentValues", "onError errorCode : " + e.toString());
                    // Before the first good response, a failure swaps the loader for the no-data
                    // layout and its try-again button. After that, only the toast appears and the
                    // existing rows remain.
                    if (!loaded) {
                        loader.hide();
                        mainLayout.setVisibility(View.GONE);
                        resultsList.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError(errors.ApiError apiError) {
                if (apiError.errorCode != 0) {
                    Log.d("Error", "onError errorCode : " + apiError.errorCode);
                    Log.d("Error", "onError errorBody : " + apiError.errorBody);
                    Log.d("Error", "onError errorDetail : " + apiError.errorDetail);
                } else {
                    Log.d("Error", "onError errorDetail : " + apiError.errorDetail);
                }
                Toast.makeText(TransporterAvailabilitySearchResults.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                // Same rule as the parse failure: the no-data layout replaces the screen only if
                // nothing has loaded yet.
                if (!loaded) {
                    loader.hide();
                    mainLayout.setVisibility(View.GONE);
                    resultsList.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public NestedScrollView scrollView;
    /**
     * Set invisible by both the no-data path and the rows path.
     */
    public ProgressBar loadMoreProgress;
    public SwipeRefreshLayout swipeRefresh;
}
