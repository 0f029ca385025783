/*
 * Presents the help menu, where each row opens its own screen with the same enter and exit
 * animation. The back icon finishes this screen, and the notifications icon opens
 * NotificationsList. The app-intro row is the only one that adds an extra to its intent and also
 * finishes Help. Every other row leaves Help on the back stack, so back returns to it.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import io.sentry.Sentry;

public class Help extends AppCompatActivity {
    public LinearLayout appInfoLayout;
    public LinearLayout appIntroLayout;
    public LinearLayout faqsLayout;
    public ImageView menuImage;
    public LinearLayout privacyPolicyLayout;
    public TextView titleText;
    public LinearLayout termsLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        termsLayout = findViewById(R.id.terms);
        faqsLayout = findViewById(R.id.faqs);
        appInfoLayout = findViewById(R.id.app_info);
        appIntroLayout = findViewById(R.id.app_intro);

        // Sends a message event to Sentry each time this screen is created.
        Sentry.captureMessage("Live Sdk");
        titleText.setText("Help");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        // Back finishes Help and returns to whichever screen opened it.
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Help.this.finish();
            }
        });
        // The remaining listeners all share one pattern: start the target screen, then apply the
        // enter and exit animation, which has to come right after startActivity to affect that
        // transition.
        findViewById(R.id.notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Help.this, NotificationsList.class);
                Help.this.startActivity(intent);
                Help.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Help.this, PrivacyPolicyWebView.class);
                Help.this.startActivity(intent);
                Help.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Help.this, TermsAndConditionsWebView.class);
                Help.this.startActivity(intent);
                Help.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // Opens FaqsWebView, which chooses its page from the dark-mode preference.
        faqsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Help.this, FaqsWebView.class);
                Help.this.startActivity(intent);
                Help.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        appInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Help.this, AppInfo.class);
                Help.this.startActivity(intent);
                Help.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        appIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Help.this, WelcomeActivity.class);
                // This is the only row that attaches data, using the literal key "value" and the
                // literal value "intro".
                intent.putExtra("value", "intro");
                Help.this.startActivity(intent);
                Help.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                // Finishing after the start removes Help from the back stack, so leaving the intro
                // does not come back here.
                Help.this.finish();
            }
        });
    }
}
