package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.SplashActivity;
import com.app.loadxuser.Pakistan.Activities.WelcomeActivity;
import com.app.loadxuser.R;

/**
 * Runs after the update check finds no update: the intro on a first run (its "intro" flag is not
 * "done" yet), the dashboard when logged in ("isLogin"), else Login. The splash then closes.
 */
public final class SplashRouter implements Runnable {
    public final SplashActivity splash;

    public SplashRouter(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = splash.session.prefs;
        Intent intent;
        // The intro check comes first, so a first run shows the intro even for a logged-in user.
        if (!prefs.getString("intro", "").equals("done")) {
            intent = new Intent(splash, WelcomeActivity.class);
            intent.putExtra("value", "start");
        } else if (prefs.getBoolean("isLogin", false)) {
            intent = new Intent(splash, PostJob.class);
        } else {
            intent = new Intent(splash, Login.class);
        }
        splash.startActivity(intent);
        splash.overridePendingTransition(R.anim.enter, R.anim.exit);
        // The splash finishes after starting the next screen, so Back does not return to it.
        splash.finish();
    }
}
