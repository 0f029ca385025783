package com.app.loadxuser.Pakistan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.booking.DirectionsMapFragment;
import app.booking.JobSummaryFragment;
import app.booking.TransporterInfo;

import loader.LoaderHelper;

import network.ApiRequest;

import app.prefs.PrefsStore;

import com.app.loadxuser.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows one booked or completed job (the job id stored in the session) in tabs: its route on the
 * map, its summary and, once a transporter has accepted it, the transporter.
 */
public class JobDetailsNew extends AppCompatActivity {
    public LoaderHelper loader;
    public PrefsStore userSession;
    public RelativeLayout mainView;
    /**
     * These are static, so they point at the views of the most recently created instance. Other
     * classes reach them without holding this activity.
     */
    public static TextView jobTitleText, priceText;
    public TextView toolbarTitle;
    public static ViewPager2 pager;
    /** 2 while the job waits for a transporter, 3 once one has accepted it (the transporter tab). */
    public static int itemCount;
    public FragmentStateAdapter pagerAdapter;
    /**
     * The order matches createFragment: position 0 is the map, 1 is the summary and 2 is the
     * transporter.
     */
    public String[] tabTitles = new String[]{"Location", "Job Summary", "Transporter Info"};
    /** The reply's job_accept: "0" while no transporter has accepted the job. */
    public String jobAccept;
    public ImageView menuIcon;
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details_new);

        loader = new LoaderHelper(JobDetailsNew.this);
        userSession = new PrefsStore(this);
        mainView = findViewById(R.id.main_view);
        jobTitleText = findViewById(R.id.title);
        priceText = findViewById(R.id.price);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);
        pager = findViewById(R.id.mypager);
        tabLayout = findViewById(R.id.tab_layout);

        // The reply handler hides the loader once the pager is set up.
        loader.attach(mainView, jobTitleText, priceText, pager);
        loader.show();
        toolbarTitle.setText("Job Details");
        menuIcon.setBackground(this.getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, this.getTheme()));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView notifications = findViewById(R.id.notifications);
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailsNew.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.cargo-hub.example/api/userJobDetail");
        // The job id comes from the session, so it must be stored before this screen opens.
        builder.bodyParameters.put("job_id", userSession.getJobId());
        builder.priority = 3;
        new ApiRequest<>(builder).execute(new JobDetailsResponseHandler(JobDetailsNew.this));
    }

    /**
     * Downloads the job's voice note to the file the summary tab plays
     * (<external cache>/Download/1.mp3); the pager is set up when it has been written.
     */
    public static void downloadAudio(JobDetailsNew jobDetails) {
        // voiceUrl is read from JobSummaryFragment's static field and appended as it is, so it
        // must be set before this call.
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.freight-service.example/public/assets/job_audio/" + JobSummaryFragment.voiceUrl);
        // The file name never changes, so each download replaces the previous job's voice note.
        new ApiRequest<>(builder).download(jobDetails.getExternalCacheDir().getAbsolutePath() + "/Download", "1.mp3", new JobDetailsLoadedCallback(jobDetails));
    }

    /**
     * The map tab comes first: its request fills the summary tab's fields before that tab is
     * shown.
     */
    public static final class JobPagerAdapter extends FragmentStateAdapter {
        @Override
        public int getItemCount() {
            // The count is read from the static field on every call. When itemCount is 2, the
            // transporter tab is left out.
            return itemCount;
        }

        public JobPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new DirectionsMapFragment();
                case 1:
                    return new JobSummaryFragment();
                // Position 2 and any higher position get the transporter tab.
                default:
                    return new TransporterInfo();
            }
        }
    }
}
