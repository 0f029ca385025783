/*
 * Change password screen that binds old, new and confirm password inputs and an update text, then
 * installs the toolbar as the support action bar with a custom title. The views are kept in public
 * fields, and each click listener receives this activity together with an integer code.
 * ClickHandler 2 handles the back image, ScreenClickHandler 1 the notification image and
 * ActivityClickListener 1 the update text. The screen itself reads none of the inputs.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import app.prefs.PrefsStore;
import app.ui.ActivityClickListener;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;

import io.sentry.Sentry;

import java.util.HashMap;
import java.util.Objects;

// change password screen

public class ChangePassword extends AppCompatActivity {

    public static final int ZERO = 0;

    // session instance
    public PrefsStore session;

    // toolbar views
    public TextView titleText;
    public ImageView menuImage;
    public Toolbar toolbar;

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView updateText;


    // onCreate functions called first time activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // bind all the layout's views to variables used
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        oldPasswordInput = findViewById(R.id.old_pass);
        newPasswordInput = findViewById(R.id.new_pass);
        confirmPasswordInput = findViewById(R.id.confirm_new_pass);
        updateText = findViewById(R.id.update);
        RelativeLayout mainLayout = findViewById(R.id.main_view);

        HashMap<String, String> data = new HashMap<>();
        Sentry.captureMessage("Live Sdk");

        // initialize session
        session = new PrefsStore(this);

        // Needed before getSupportActionBar below, so that the bound toolbar's title is the one
        // hidden.
        setSupportActionBar(toolbar);

        // hiding the toolbar title and displaying activity name
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        titleText.setText("Change Password");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        // ClickHandler is also built with codes 0, 3 and 4 on other screens, so the code picks
        // this use.
        menuImage.setOnClickListener(new ClickHandler(this, 2));
        ImageView notificationImage = findViewById(R.id.notifications);
        notificationImage.setOnClickListener(new ScreenClickHandler(this, 1));

        // The update text gets code 1 of ActivityClickListener. The same class gets code 0 in
        // AppInfo and code 2 in ContactUsNew.
        updateText.setOnClickListener(new ActivityClickListener(this, 1));
    }
}
