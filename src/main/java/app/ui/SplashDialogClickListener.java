/*
 * Button handler for a SplashActivity dialog: with a network it runs the activity's update check,
 * without one it shows the no-internet dialog, and in both cases it closes this dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.SplashActivity;

public final class SplashDialogClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;

    public SplashDialogClickListener(SplashActivity activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
    @Override
    public final void onClick(View v) { SplashActivity activity = this.activity;
        Dialog dialog = this.dialog;
      if (activity.isNetworkAvailable()) {
                    activity.checkForUpdate();
                } else {
                    activity.showNoInternetDialog();
                }
                // Dismissal follows the chosen call, so any dialog that call opens appears before
                // this one closes.
                dialog.dismiss(); }
}
