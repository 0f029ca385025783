/*
 * Runs the intro slides: a ViewPager with a linked tab strip, Next and Skip buttons, and a page
 * listener that relabels Next as Go on the last slide. How the screen is left depends on the
 * "value" extra. "start" stores intro as done in the default shared preferences and opens Login.
 * Any other value just closes the screen. With no extras at all, Skip and Next on the last slide
 * do nothing.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.prefs.PrefsStore;
import app.recycler.FragmentTabAdapter;

import com.app.loadxuser.R;
import com.google.android.material.tabs.TabLayout;

import io.sentry.Sentry;

import java.util.Objects;

public class WelcomeActivity extends AppCompatActivity {

    public ViewPager introPager;
    public FragmentTabAdapter pagerAdapter;
    public TextView skipButton, nextButton;
    public PrefsStore preferences;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        preferences=new PrefsStore(WelcomeActivity.this);

        Sentry.captureMessage("Live Sdk");
        introPager = findViewById(R.id.pagerIntroSlider);
        final TabLayout tabs = findViewById(R.id.tabs);
        skipButton = findViewById(R.id.tvSkip);
        nextButton = findViewById(R.id.tvNext);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        introPager.setAdapter(pagerAdapter);
        // Links the tab strip to the pager, so the tabs follow swipes and setCurrentItem calls.
        tabs.setupWithViewPager(introPager);

        Bundle extras = getIntent().getExtras();

        nextButton.setOnClickListener(v -> {
            //setting on click listener to next button and when on click event happens it will take the current fragment id
            int fragmentId = introPager.getCurrentItem() + 1;
            // taking and checking if the fragment number is 3 than go to main-screen that is the login screen
            if (fragmentId < pagerAdapter.getCount()) {
                introPager.setCurrentItem(introPager.getCurrentItem() + 1);
            } else {
                if (extras != null) {
                    if (((String) extras.get("value")).equals("start")) {
                        // This only checks that preferences exists. The flag itself is written
                        // through the default SharedPreferences, not through PrefsStore.
                        Objects.requireNonNull(preferences);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("intro", "done");
                        // apply writes in the background, so the intro flag may reach disk after
                        // Login has already started.
                        editor.apply();
                        Intent i = new Intent(WelcomeActivity.this, Login.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        // finish removes the intro from the back stack, so pressing Back from
                        // Login does not return here.
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });

        // Follows the same exit rules as Next on the last slide, but works from any slide.
        skipButton.setOnClickListener(v -> {
            if (extras != null) {
                if (((String) extras.get("value")).equals("start")) {
                    Objects.requireNonNull(preferences);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("intro", "done");
                    editor.apply();
                    Intent i = new Intent(WelcomeActivity.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                } else {
                    finish();
                }
            }
        });

        //setting on Page Change Listener to viewPager
        introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //getting count() and comparing it with position of view pager and setting next Label
                if (position == pagerAdapter.getCount() - 1) {
                    nextButton.setText("Go");
                } else {
                    nextButton.setText("Next");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
