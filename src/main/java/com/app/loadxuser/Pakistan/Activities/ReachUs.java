/*
 * Shows the contact screen after setting the toolbar's title and back arrow, then wires each row
 * to a destination. Live chat, the contact form and notifications open in-app screens with the
 * shared enter/exit animation. WhatsApp and rating pass a link through ACTION_VIEW to whichever
 * installed app handles it. The rating tap catches a failed launch and shows a toast instead.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import io.sentry.Sentry;

public class ReachUs extends AppCompatActivity {


    public TextView title;
    public ImageView menuIcon;
    public LinearLayout liveChatLayout,contactUsLayout,rateUsLayout,whatsappLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reach_us);

        // Sends the same fixed message to Sentry on every creation, so each opening of this screen
        // shows up as an event.
        Sentry.captureMessage("Live Sdk");

        Toolbar toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);

        liveChatLayout = findViewById(R.id.live_chat);
        contactUsLayout = findViewById(R.id.contact_us);
        rateUsLayout = findViewById(R.id.rate_us);
        whatsappLayout = findViewById(R.id.whatsapp);


        title.setText("Reach Us");
        // The menu icon serves as a back button here: it gets an arrow drawable, and a tap on it
        // only finishes this activity, returning to the screen underneath.
        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, this.getTheme()));

        menuIcon.setOnClickListener(view -> finish());

        ImageView notification = findViewById(R.id.notifications);
        notification.setOnClickListener(view -> {
            Intent intent = new Intent(ReachUs.this, NotificationsList.class);

            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        liveChatLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ReachUs.this, ChatWebView.class);

            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });
        contactUsLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ReachUs.this, ContactUsNew.class);

            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        whatsappLayout.setOnClickListener(view -> {

            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=920000000000"));
            startActivity(browse);
        });

        rateUsLayout.setOnClickListener(view -> {
            try
            {
                // The market: scheme is handled by the Play Store; if no app accepts it,
                // startActivity throws ActivityNotFoundException, which the catch turns into a
                // toast instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.app.loadxuser")));
            }
            catch (Exception e)
            {
                Toast.makeText(ReachUs.this, "Play store not available", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });

    }







}
