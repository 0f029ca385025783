/*
 * Shows a transporter's public profile. onCreate binds the header and star views, shows the loader
 * over the main layout, the stars and the photo, then requests the profile for the transporterId
 * stored in preferences. The response goes to TransporterProfileResponseListener, which is given
 * this activity. ProfilePagerAdapter supplies the three tab fragments, matched to tabTitles by
 * position.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.booking.AboutMeFragment;
import app.booking.ReviewsFragment;
import app.booking.StatisticsFragment;
import app.prefs.PrefsStore;
import loader.LoaderHelper;

import com.app.loadxuser.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.sentry.Sentry;

public class TransporterPublicProfileNew extends AppCompatActivity {

    public TextView titleText, userName, ratingText;
    public ImageView menuIcon, star1, star2, star3, star4, star5;
    public CircleImageView profilePic;
    /**
     * Static, so ProfilePagerAdapter, a static nested class, can read it without an activity
     * reference. Each onCreate overwrites it with that instance's pager.
     */
    public static ViewPager2 pager;
    public FragmentStateAdapter pagerAdapter;
    /**
     * Indexed by tab position, in the same order that createFragment returns its fragments.
     */
    public String[] tabTitles = new String[]{"About Me", "Statistics", "Reviews"};
    public RelativeLayout mainLayout;

    public TabLayout tabLayout;
    public PrefsStore preferences;

    public LoaderHelper loader;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter_public_profile_new);

        preferences = new PrefsStore(TransporterPublicProfileNew.this);
        loader = new LoaderHelper(this);

        mainLayout = findViewById(R.id.main_view);

        profilePic = findViewById(R.id.user_profile_pic);

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);
        pager = findViewById(R.id.mypager);
        userName = findViewById(R.id.user_name);
        ratingText = findViewById(R.id.rating);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        tabLayout = findViewById(R.id.tab_layout);

        Sentry.captureMessage("Live Sdk");

        loader.attach(mainLayout);
        // Besides the main layout, the five stars and the profile photo are also passed to the
        // loader before show().
        loader.addViews(star1,star2,star3,star4,star5,profilePic);
        loader.show();

        titleText.setText("Transporter Profile");

        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuIcon.setOnClickListener(v -> finish());

        ImageView notification = findViewById(R.id.notifications);
        notification.setOnClickListener(v -> {
            Intent i = new Intent(TransporterPublicProfileNew.this, NotificationsList.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        network.ApiRequest.ApiRequestBuilder apiRequestBuilder = new network.ApiRequest.ApiRequestBuilder<>("https://www.haulage.example/api/getTransporterProfileDetail");

        // An empty string is sent when no transporterId is stored.
        apiRequestBuilder.bodyParameters.put("user_id", preferences.prefs.getString("transporterId", ""));

        apiRequestBuilder.priority = 3;

        network.ApiRequest apiRequest = new network.ApiRequest<>(apiRequestBuilder);

        // The loader shown above stays up until this listener handles the response.
        apiRequest.execute(new TransporterProfileResponseListener(this));

    }

    /**
     * Creates a new fragment for each pager position. Each fragment gets a "msg" argument that
     * names its slot.
     */
    public static final class ProfilePagerAdapter extends FragmentStateAdapter {
        public ProfilePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public final Fragment createFragment(int position) {
            // Positions 0, 1 and 2 give About Me, Statistics and Reviews. Any other position falls
            // back to an About Me fragment, but getItemCount keeps positions between 0 and 2.
            switch (position) {
                case 0:
                    AboutMeFragment about = new AboutMeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "fragment 1");
                    about.setArguments(bundle);
                    return about;

                case 1:
                    StatisticsFragment stats = new StatisticsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("msg", "fragment 2");
                    stats.setArguments(bundle2);
                    return stats;

                case 2:
                    ReviewsFragment reviews = new ReviewsFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("msg", "fragment 3");
                    reviews.setArguments(bundle3);
                    return reviews;

                default:
                    AboutMeFragment about2 = new AboutMeFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("msg", "fragment 1, Default");
                    about2.setArguments(bundle4);
                    return about2;
            }
        }

        @Override
        public final int getItemCount() {
            ViewPager2 currentPager = pager;
            int itemCount = 3;
            return itemCount;
        }
    }
}
