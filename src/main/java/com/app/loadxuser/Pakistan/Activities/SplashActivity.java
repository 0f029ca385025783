/*
 * Runs the launch screen: it goes fullscreen with a transparent status bar, shows the installed
 * version name, and applies the stored dark-mode choice. When a Wi-Fi or mobile connection is up,
 * it asks the update manager for update info and passes a successful answer to CallbackDispatcher
 * with code 2. Otherwise it shows a non-cancellable no-internet dialog whose single button goes to
 * SplashDialogClickListener. Results for request code 124 are treated as the outcome of an update
 * flow: a cancel closes the app and a failure starts the check again.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.ui.CallbackDispatcher;
import app.ui.SplashDialogClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.app.loadxuser.R;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import com.google.android.gms.tasks.TaskExecutors;

import io.sentry.Sentry;

import java.util.Objects;

import com.google.android.gms.tasks.Task;

public class SplashActivity extends Activity {

    public static final int initialValue = 0;
    public TextView versionText;
    public AppUpdateManager appUpdateManager;
    public Handler handler;
    public String versionName;
    public SplashActivity activity;
    public PrefsStore session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Sentry.captureMessage("Live Sdk");

        this.activity = this;
        Context applicationContext = this.getApplicationContext();

        // The Play Store is not here: the app-update library's own fake answers the update check.
        appUpdateManager = new FakeAppUpdateManager(applicationContext);

        View decorView = this.activity.getWindow().getDecorView();
        // Let the content draw behind a transparent status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // The translucent-status flag is cleared so that the status bar colour set below takes
        // effect.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        this.activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        versionText = findViewById(R.id.appVersionName);

        session = new PrefsStore(this);

        handler = new Handler();

        PackageManager manager = this.getPackageManager();

        try {
            // If the package lookup fails, versionName stays null and the label reads "Version
            // null"; String.valueOf also turns a null versionName into "null".
            versionName = String.valueOf(manager.getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionText.setText("Version " + versionName);

        // The night mode is set app-wide from the stored preference before any later screen is
        // created.
        if (session.isDarkModeOn()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        if (isNetworkAvailable())
            checkForUpdate();
        else {
            showNoInternetDialog();
        }

    }

    /**
     * Scans every network the system reports and returns true if any network of type WIFI or
     * MOBILE is connected. Other types are ignored, so a device connected only by ethernet counts
     * as offline, and an empty array gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] activeNetworkInfo = connectivityManager.getAllNetworkInfo();
        boolean isWiFiConnected = false;
        boolean isMobileConnected = false;
        for (NetworkInfo ni : activeNetworkInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) isWiFiConnected = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) isMobileConnected = true;
            }
        }

        return isWiFiConnected || isMobileConnected;
    }

    public final void showNoInternetDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_internet_popup);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView yes = dialog.findViewById(R.id.yes);
        TextView no = dialog.findViewById(R.id.no);

        // The No button is hidden, leaving Yes as the only way out, because the dialog cannot be
        // dismissed with back or an outside tap.
        no.setVisibility(View.GONE);

        yes.setOnClickListener(new SplashDialogClickListener(this, dialog));

        dialog.show();
    }

    public final void checkForUpdate() {
        Task task = this.appUpdateManager.getAppUpdateInfo();
        CallbackDispatcher listener = new CallbackDispatcher(this, 2);
        // Only a success listener is attached, and it runs on the main thread; if the task fails,
        // nothing here responds and the splash screen stays as it is.
        Objects.requireNonNull(task)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 124) {
            // Cancelling the update closes every activity in this task, which ends the app.
            // Success only shows a toast. Any other result shows a toast and starts the check
            // again, and this can repeat for as long as updates keep failing.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this.getApplicationContext(), "Update canceled by user", Toast.LENGTH_LONG).show();
                this.finishAffinity();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(this.getApplicationContext(), "Successfully Updated!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.getApplicationContext(), "Update Failed! ", Toast.LENGTH_LONG).show();
                this.checkForUpdate();
            }
        }

    }

}
