/*
 * Shows tracking for one job. On creation it wires the toolbar back and notifications icons, shows
 * a loading overlay, and posts the user id and stored formatted job id to the track-job endpoint,
 * handing the reply to a TrackJobResponseListener built with this activity. A one-shot
 * notification-launch flag in the preferences store decides whether leaving the screen opens
 * PostJob first. The nested adapter maps three ViewPager2 positions to driver, job and transporter
 * fragments.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.booking.TrackDriverFragment;
import app.booking.TrackJobFragment;
import app.booking.TransporterInfo;

import loader.LoaderHelper;

import network.ApiRequest;

import app.prefs.PrefsStore;

import com.app.loadxuser.R;
import com.google.android.material.tabs.TabLayout;

import io.sentry.Sentry;

public class TrackJobNew extends AppCompatActivity {
    public LoaderHelper loader;
    public PrefsStore userSession;
    public RelativeLayout mainView;
    public TextView title, price;
    public TextView toolbarTitle;
    /**
     * Static, so every instance of this activity shares one field and each onCreate replaces it
     * with its own pager.
     */
    public static ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    /**
     * Three titles, the same count as the pages the nested adapter reports.
     */
    public String[] tabTitles = new String[]{"Track Live Job", "Track Job", "Transporter Info"};
    public ImageView menuIcon;
    public TabLayout tabLayout;
    /**
     * Set only when this screen was opened from a notification; it makes the next exit open
     * PostJob, and is cleared first so the redirect happens once.
     */
    public boolean postJobPending = false;


    @Override
    public final void onBackPressed() {
        // PostJob is started before this screen finishes, so it becomes the next visible screen.
        if (postJobPending) {
            postJobPending = false;
            Intent i = new Intent(TrackJobNew.this, PostJob.class);
            startActivity(i);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_job_new);

        loader = new LoaderHelper(TrackJobNew.this);
        Sentry.captureMessage("Live Sdk");

        userSession = new PrefsStore(this);
        mainView = (RelativeLayout) findViewById(R.id.main_view);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        menuIcon = (ImageView) findViewById(R.id.imageMenu);
        viewPager = findViewById(R.id.mypager);
        tabLayout = findViewById(R.id.tab_layout);

        // The loader gets the main view, the title and price views and the pager before it is
        // shown, so the overlay covers them while the job status loads.
        loader.attach(mainView, title, price, viewPager);
        loader.show();
        toolbarTitle.setText("Track Job");
        menuIcon.setBackground(this.getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, this.getTheme()));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same redirect as onBackPressed, so the toolbar arrow and the system back key
                // leave the screen the same way.
                if (postJobPending) {
                    postJobPending = false;
                    Intent i = new Intent(TrackJobNew.this, PostJob.class);
                    startActivity(i);
                }
                finish();
            }
        });
        ImageView notifications = (ImageView) findViewById(R.id.notifications);
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrackJobNew.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // If there is a notification to launch in this activity.
        if (userSession.isNotificationLauncher()) {
            // Cleared as soon as it is read, so only the first creation after a notification
            // launch gets the PostJob redirect.
            userSession.setNotificationLauncher(false,TrackJobNew.this);
            postJobPending = true;
        }
        //fetch job status
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/userTrackJob");
        builder.bodyParameters.put("user_id", userSession.getUserId());
        // Falls back to an empty string when no formatted job id was stored, and the request is
        // still sent.
        builder.bodyParameters.put("jobid", userSession.prefs.getString("formattedJobId", ""));
        builder.priority = 3;
        new ApiRequest<>(builder).execute(new TrackJobResponseListener(TrackJobNew.this));

    }

    /**
     * Pages 0, 1 and 2 map to TrackDriverFragment, TrackJobFragment and TransporterInfo.
     * getItemCount caps the pager at three, so the default branch runs only if createFragment gets
     * another position.
     */
    public static final class TrackJobPagerAdapter extends FragmentStateAdapter {
        @Override
        public int getItemCount() {
            return 3;
        }

        public TrackJobPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new TrackDriverFragment();
                case 1:
                    return new TrackJobFragment();
                case 2:
                    Fragment transporterInfo = new TransporterInfo();
                    Bundle bundle = new Bundle();
                    // TransporterInfo is the only page created with arguments; its bundle carries
                    // a fixed msg string.
                    bundle.putString("msg", "fragment 3");
                    transporterInfo.setArguments(bundle);
                    return transporterInfo;
                default:
                    return new TrackJobFragment();
            }
        }
    }
}
