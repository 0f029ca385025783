/*
 * Main screen of the app, built on DrawerActivity. It inflates its layout into the inherited
 * content frame, sets up the toolbar and drawer, and swaps fragments in the container. Three
 * bottom buttons each have a pink and a white layout. showDashboard and showBookedJobs switch
 * which variant is visible and load LocationSearchFragment or BookedJobsFragment. The back button
 * works in layers. It closes the drawer first, then clears an active search in either search
 * fragment, then returns from booked jobs to the dashboard. Otherwise it needs a second press to
 * exit.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.booking.AdvanceSearchFragment;
import app.booking.BookedJobsFragment;
import app.places.LocationSearchFragment;
import app.ui.ActivityClickListener;
import app.ui.RunnableHandler;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;
import app.ui.DrawerActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.loadxuser.R;

import io.sentry.Sentry;

import java.util.Objects;


public class PostJob extends DrawerActivity {

    public RelativeLayout bookedJobsLayout, bookedJobsPinkLayout, bookTransporterPinkLayout, bookNewJobPinkLayout,
            bookTransporterWhiteLayout, bookNewJobWhiteLayout;

    /**
     * Set on the first back press with nothing else to undo; a later press while it is still true
     * exits.
     */
    public boolean backPressedOnce = false;

    /**
     * Static, so these point at the views of the most recently created PostJob and can be reached
     * without an instance.
     */
    public static TextView toolbarTitle;
    public static Toolbar toolbar;
    public static ImageView downloadIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the inherited contentFrame instead of setContentView, so the drawer frame
        // built by DrawerActivity stays in place.
        getLayoutInflater().inflate(R.layout.post_job_user_new, contentFrame);

        try {
            SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
        } catch (Exception ignored) {
        }

        // Assigns the inherited drawerLayout, which OpenEndDrawerListener reads through
        // DrawerActivity when the icon is tapped.
        drawerLayout = findViewById(R.id.drawer_layout);
        bookedJobsPinkLayout = findViewById(R.id.booked_jobs_pink_lyt);
        bookTransporterPinkLayout = findViewById(R.id.book_transporter_pink_lyt);
        bookNewJobPinkLayout = findViewById(R.id.book_new_job_pink_lyt);
        bookedJobsLayout = findViewById(R.id.booked_jobs_lyt);
        bookTransporterWhiteLayout = findViewById(R.id.book_transporter_white_lyt);
        bookNewJobWhiteLayout = findViewById(R.id.book_new_job_white_lyt);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Clears only the show-title flag, so the action bar's own title is hidden and
        // toolbarTitle carries the text; a missing action bar throws here.
        Objects.requireNonNull(actionBar).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        Sentry.captureMessage("Live Sdk");

        toolbarTitle = findViewById(R.id.toolbarTitle);
        ImageView menuIcon = findViewById(R.id.imageMenu);
        downloadIcon = findViewById(R.id.download);
        ImageView notificationsIcon = findViewById(R.id.notifications);

        notificationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostJob.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle's indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        downloadIcon.setVisibility(View.VISIBLE);
        downloadIcon.setImageDrawable(getDrawable(R.drawable.navigation_icon_white));
        // The download icon is given the navigation image and opens the end drawer instead.
        downloadIcon.setOnClickListener(new OpenEndDrawerListener());

        bookedJobsLayout.setOnClickListener(new ScreenClickHandler(this, 6));
        bookNewJobWhiteLayout.setOnClickListener(new ActivityClickListener(this, 5));
        bookTransporterWhiteLayout.setOnClickListener(new ClickHandler(this, 9));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = (String) extras.get("value");
            // Only the exact string "job" opens Booked Jobs; any other value shows the dashboard.
            if (value.equals("job")) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.container, new BookedJobsFragment());
                ft.commit();
                toolbarTitle.setText("Booked Jobs");
                // showBookedJobs commits another BookedJobsFragment, this time tagged "home",
                // which is the tag onBackPressed looks for.
                showBookedJobs();
            } else {
                showDashboard();
            }
        } else {
            // With no extras, showDashboard and the lines below both put a LocationSearchFragment
            // in the container.
            showDashboard();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, new LocationSearchFragment());
            ft.commit();
            toolbarTitle.setText("Dashboard");
        }
    }

    /**
     * Shows the pink new-job layout and white variants of the other two, then loads an untagged
     * LocationSearchFragment. Once that replace runs, no "home" fragment remains, so back skips
     * the return-to-dashboard step.
     */
    public final void showDashboard() {
        bookNewJobPinkLayout.setVisibility(View.VISIBLE);
        bookNewJobWhiteLayout.setVisibility(View.INVISIBLE);
        bookTransporterWhiteLayout.setVisibility(View.VISIBLE);
        bookedJobsLayout.setVisibility(View.VISIBLE);
        bookTransporterPinkLayout.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bookedJobsPinkLayout.setVisibility(View.INVISIBLE);
        toolbarTitle.setText("Dashboard");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, new LocationSearchFragment());
        ft.commit();

        downloadIcon.setImageDrawable(getDrawable(R.drawable.navigation_icon_white));
    }

    /**
     * Mirror of showDashboard: the pink booked-jobs layout is visible, and the fragment gets the
     * "home" tag so back can return to the dashboard.
     */
    public final void showBookedJobs() {
        bookNewJobPinkLayout.setVisibility(View.INVISIBLE);
        bookNewJobWhiteLayout.setVisibility(View.VISIBLE);
        bookTransporterWhiteLayout.setVisibility(View.VISIBLE);
        bookedJobsLayout.setVisibility(View.INVISIBLE);
        bookTransporterPinkLayout.setVisibility(View.INVISIBLE);
        bookedJobsPinkLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, new BookedJobsFragment(), "home");
        ft.commit();

        toolbarTitle.setText("Booked Jobs");

        downloadIcon.setImageDrawable(getDrawable(R.drawable.navigation_icon_white));
    }

    /**
     * Hides the soft keyboard if a view currently has focus.
     */
    public final void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onBackPressed() {

        // Each press handles only the first matching case, in this order: drawer, location search,
        // advance search, booked jobs, exit.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else if (LocationSearchFragment.isSearching) {
            LocationSearchFragment.autocompleteInput.setText("");
            LocationSearchFragment.overlayLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            LocationSearchFragment.predictions.clear();
            hideKeyboard();
            LocationSearchFragment.isSearching = false;
        } else if (AdvanceSearchFragment.searchActive) {
            AdvanceSearchFragment.autocompleteField.setText("");
            AdvanceSearchFragment.overlayLayout.setVisibility(View.GONE);
            AdvanceSearchFragment.predictions.clear();
            toolbar.setVisibility(View.VISIBLE);
            hideKeyboard();
            AdvanceSearchFragment.searchActive = false;
        } else if (getSupportFragmentManager().findFragmentByTag("home") != null) {
            showDashboard();
        }  else {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(PostJob.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // RunnableHandler with this activity and 0 runs on the main thread 2000 ms later;
                // until backPressedOnce is reset, the next press exits.
                new Handler(Looper.getMainLooper()).postDelayed(new RunnableHandler(this, 0), 2000);
            }
        }
    }
}
