package com.app.loadxuser.Pakistan.Activities;

import app.ui.ScreenClickHandler;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import app.ui.ActivityClickListener;
import app.ui.InputHelper;

import io.sentry.Sentry;

import java.util.Calendar;

// app info screen

public class AppInfo extends AppCompatActivity {

    public static final int ZERO = 0;


    /**
     * Stays null if the package lookup below throws.
     */
    public String versionName;
    // toolbar views
    public TextView titleText;
    public ImageView menuImage;
    public TextView copyrightText;
    public TextView versionText;


    // onCreate functions called first time activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);

        // binding all the layout views to the variables used
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        copyrightText = findViewById(R.id.copyrights);
        versionText = findViewById(R.id.version);
        Sentry.captureMessage("Live Sdk");

        // Flags 0 asks for basic package information only. The exception can only arise if the
        // given package name is not installed.
        try {
            // String.valueOf turns a null versionName into the text "null" rather than throwing.
            versionName = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Appends versionName as it stands, so a failed lookup leaves it null here.
        versionText.setText(InputHelper.startBuilder("Version ").append(versionName).toString());

        // displaying activity name
        titleText.setText("App Info");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new ScreenClickHandler(this, 0));
        ImageView notificationImage = findViewById(R.id.notifications);
        notificationImage.setOnClickListener(new ActivityClickListener(this, 0));

        // getting current year to display it as copyright company name with year
        int year = Calendar.getInstance().get(Calendar.YEAR);
        copyrightText.setText(InputHelper.startBuilder("2018-").append(String.valueOf(year)).append(" EXAMPLE LOGISTICS").toString());
    }
}
