/*
 * Contact screen that binds the toolbar title, back and notification images, and a phone number
 * text. It sets the title and back arrow, then delegates each click to a shared listener built
 * with this activity and an integer code. ClickHandler 4 handles back, ScreenClickHandler 3
 * notifications, and ActivityClickListener 2 the phone text. The toolbar is looked up but not
 * installed as the support action bar.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import app.ui.ActivityClickListener;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;

import io.sentry.Sentry;

// contact us screen

public class ContactUsNew extends AppCompatActivity {

    public static final int ZERO = 0;

    // toolbar views
    public TextView titleText;
    public ImageView menuImage;
    public TextView phoneText;


    // onCreate functions called first time activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_new);

        Sentry.captureMessage("Live Sdk");

        // bind all the layout views to the variables used
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        phoneText = findViewById(R.id.phone);

        titleText.setText("Contact Us");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new ClickHandler(this, 4));
        ImageView notificationImage = findViewById(R.id.notifications);
        notificationImage.setOnClickListener(new ScreenClickHandler(this, 3));

        // Tapping the phone number is handled by ActivityClickListener with code 2.
        phoneText.setOnClickListener(new ActivityClickListener(this, 2));



    }
}
