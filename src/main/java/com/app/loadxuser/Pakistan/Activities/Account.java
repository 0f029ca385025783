/*
 * Account screen that inflates its layout, binds the toolbar and the edit-profile and logout rows,
 * and hands every click to shared listener classes. Each listener is built with this activity and
 * an integer code. AccountActionListener gets code 0 for the back image and code 1 for the logout
 * row. AccountNavigationListener 0 and ClickHandler 0 handle the notification image and
 * edit-profile row.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import app.prefs.PrefsStore;
import app.ui.AccountActionListener;
import app.ui.AccountNavigationListener;
import app.ui.ClickHandler;

import io.sentry.Sentry;

import java.util.Objects;

// user account screen

public class Account extends AppCompatActivity {

    public static final int ZERO = 0;
    public LinearLayout editProfileLayout, logoutLayout;

    // session instance
    public PrefsStore session;

    // toolbar views
    public TextView titleText;
    public ImageView menuImage;
    public Toolbar toolbar;


    // onCreate functions called first time activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Sends a message event to Sentry each time this screen is created.
        Sentry.captureMessage("Live Sdk");

        // bind all the layout views to the variables used
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        editProfileLayout = findViewById(R.id.edit_profile);
        logoutLayout = findViewById(R.id.logout);

       // initialize session
        session = new PrefsStore(this);

        // Must come before the next statement so the bound toolbar is the action bar whose title
        // is hidden.
        setSupportActionBar(toolbar);

        // hiding the toolbar title and displaying activity name
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        titleText.setText("Account");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        // The same listener class with code 1 handles the logout row, so the code distinguishes
        // the two uses.
        menuImage.setOnClickListener(new AccountActionListener(this, 0));
        ImageView notificationImage = findViewById(R.id.notifications);
        notificationImage.setOnClickListener(new AccountNavigationListener(this, 0));

        editProfileLayout.setOnClickListener(new ClickHandler(this, 0));

        logoutLayout.setOnClickListener(new AccountActionListener(this, 1));

    }
}
