/*
 * Lists available transporters page by page. onCreate wires the toolbar, a loader overlay and a
 * RecyclerView over the shared transporters list, then fetches offset 0 with loadTransporters.
 * Each reply is a JSON array whose first object's result field selects the outcome: "0" shows the
 * no-result layout, "2" marks the end of the data, and anything else appends every element as a
 * TransporterItem. The flags, offset and list are public, and the scroll listener is given this
 * activity; the swipe-refresh and try-again handlers reset them before reloading from offset 0.
 */
package com.app.loadxuser.Pakistan.Activities;

import callbacks.ApiCallback;
import errors.ApiError;
import loader.LoaderHelper;
import models.TransporterItem;
import network.ApiRequest;
import app.recycler.TransporterAdapter;
import app.ui.TransporterScrollListener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransporterAvailability extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Static, so it is shared by all instances and each onCreate points it at its own toolbar
     * title.
     */
    public static TextView titleText;
    public TextView tryAgainButton;
    public ImageView menuIcon;
    public NestedScrollView scrollView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public TransporterAdapter adapter;
    public RelativeLayout noResultLayout, mainView;
    public ProgressBar loadMoreProgress;
    /**
     * reachedEnd turns true on a result of "2". loaded turns true after any reply that parses, so
     * later failures keep the list already shown.
     */
    public boolean reachedEnd, loaded;
    /**
     * Sent as the offset body parameter; this class only ever sets it back to 0.
     */
    public int offset = 0;
    /**
     * Raw ArrayList of TransporterItem objects. Each adapter is given this same instance, so
     * clearing it empties the list the adapter was built with.
     */
    public ArrayList transporters;
    public LoaderHelper loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter_availability_search_new);
        Sentry.captureMessage("Live Sdk");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.toolbarTitle);
        menuIcon = (ImageView) findViewById(R.id.imageMenu);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noResultLayout = (RelativeLayout) findViewById(R.id.no_lyt);
        mainView = (RelativeLayout) findViewById(R.id.main_view);
        tryAgainButton = (TextView) findViewById(R.id.try_again);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        loadMoreProgress = findViewById(R.id.loadMoreProgressBar);
        loader = new LoaderHelper(TransporterAvailability.this);
        loader.attach(mainView);
        loader.show();
        try {
            PreferenceManager.getDefaultSharedPreferences(TransporterAvailability.this).edit();
        } catch (Exception e) {
        }

        Dialog dialog = new Dialog(TransporterAvailability.this);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE); //no action bar title
        // prepare and set values (text) of UI components
        titleText.setText("All Transporters");
        menuIcon.setBackground(this.getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, this.getTheme()));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView notifications = (ImageView) findViewById(R.id.notifications);

        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransporterAvailability.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        // Initialize Flags
        reachedEnd = false;
        loaded = false;
        // Declare ArrayList
        transporters = new ArrayList<>();
        // Initialize Adapters and Layouts
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(listLayoutManager);
        adapter = new TransporterAdapter(this, transporters);
        recyclerView.setAdapter(adapter);
        // The load-more bar stays visible until a reply hides it, except a result of "2", which
        // leaves it as it is.
        loadMoreProgress.setVisibility(View.VISIBLE);
        // Initialize api call
        loadTransporters(offset);
        // Scroll Listener
        scrollView.setOnScrollChangeListener(new TransporterScrollListener(TransporterAvailability.this));
        // Swipe Refresh
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the list, both flags and the offset, shows the loader over the
                // main view and reloads from offset 0.
                transporters.clear();
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                mainView.setVisibility(View.VISIBLE);
                loader.attach(mainView);
                loader.show();
                reachedEnd = false;
                loaded = false;
                offset = 0;
                loadTransporters(offset);
                // The swipe spinner stops right away; the loader shown above is the progress
                // indicator for the reload.
                swipeRefresh.setRefreshing(false);
            }
        });
        // Try Again
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noResultLayout.setVisibility(View.GONE);
                // Unlike refresh, try-again builds a fresh LoaderHelper before attaching it, and
                // leaves the recycler view's visibility unchanged.
                loader = new LoaderHelper(TransporterAvailability.this);
                loader.attach(mainView);
                loader.show();
                reachedEnd = false;
                loaded = false;
                transporters.clear();
                offset = 0;
                loadTransporters(offset);
            }
        });
    }

    /**
     * Posts one page request; every outcome lands in the callback below, which updates the shared
     * list, flags and views.
     */
    public final void loadTransporters(int offSetData) {
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/searchTruckAvailability");
        // Sent as text; offset 20, for example, becomes the body value "20".
        String offset = String.valueOf(offSetData);
        builder.bodyParameters.put("offset", offset);
        builder.priority = 3;
        new ApiRequest<>(builder).execute(new ApiCallback() {
            @Override
            public void onSuccess(final String result) {
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    // Only the first element's result field is checked, and it decides the
                    // handling of the whole reply.
                    JSONObject jsonobject = jsonarray.getJSONObject(0);
                    // optString returns an empty string when result is missing, so such a reply
                    // falls through to the append branch.
                    if (jsonobject.optString("result").equals("0")) {
                        mainView.setVisibility(View.GONE);
                        loader.hide();
                        recyclerView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    } else if (jsonobject.optString("result").equals("2")) {
                        // Only the flag changes here; the list, loader and views keep their state.
                        reachedEnd = true;
                    } else {
                        // Add the transporters to the list
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject object = jsonarray.getJSONObject(i);
                            transporters.add(new TransporterItem(
                                    object.getString("truck_avail"),
                                    object.optString("van_name"),
                                    object.optString("van_img"),
                                    object.optString("start_point"),
                                    object.optString("end_point"),
                                    object.optString("ta_date"),
                                    object.getString("van_type"),
                                    object.getString("t_id"),
                                    object.getString("TotalPosts"),
                                    object.getString("price"),
                                    object.getString("loadx_share"),
                                    object.getString("transporter_share"),
                                    object.getString("distance"),
                                    object.getString("duration"),
                                    object.getString("lat_pickup"),
                                    object.getString("long_pickup"),
                                    object.getString("lat_dropoff"),
                                    object.getString("long_dropoff"),
                                    object.getString("loadx_share_per"),
                                    object.getString("weight_cap"),
                                    object.getString("weight_allowed")
                            ));
                            // Rewritten on every element, so the title ends up with the last
                            // element's TotalPosts; a value of 14 gives "All Transporters (14)".
                            titleText.setText("All Transporters (" + object.getString("TotalPosts") + ")");
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built over the same growing list on every page, so it
                        // covers every item appended so far.
                        adapter = new TransporterAdapter(TransporterAvailability.this, transporters);
                        recyclerView.setAdapter(adapter);
                        // Setting up the adapter
                        adapter.notifyDataSetChanged();
                        loader.hide();
                        mainView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    }
                    // Set after "0" and "2" replies too, not only after items are added.
                    loaded = true;
                } catch (Exception e) {
                    // Show Error Layout
                    Toast.makeText(TransporterAvailability.this, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                    Log.d("ContentValues", "onError errorCode : " + e.toString());
                    // Before anything has loaded, a parse failure swaps the loader for the
                    // no-result layout and its try-again button. Once loaded, only the toast
                    // appears and the existing list stays.
                    if (!loaded) {
                        loader.hide();
                        mainView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        loadMoreProgress.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // When errorCode is 0 only the detail is logged; otherwise code, body and detail
                // are all written.
                if (error.errorCode != 0) {
                    Log.e("Error", "onError errorCode : " + error.errorCode);
                    Log.e("Error", "onError errorBody : " + error.errorBody);
                    Log.e("Error", "onError errorDetail : " + error.errorDetail);
                } else {
                    Log.e("Error", "onError errorDetail : " + error.errorDetail);
                }
                Toast.makeText(TransporterAvailability.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                // Same rule as the parse-failure path: the error layout replaces the screen only
                // while nothing has loaded.
                if (!loaded) {
                    loader.hide();
                    mainView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

}
