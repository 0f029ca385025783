package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.booking.AdvanceSearchFragment;
import app.booking.BookedJobsFragment;
import app.places.LocationSearchFragment;
import app.ui.DrawerActivity;

import backend.Backend;

import com.app.loadxuser.Pakistan.Activities.Account;
import com.app.loadxuser.Pakistan.Activities.CompletedJobsActivity;
import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.GuideWebView;
import com.app.loadxuser.Pakistan.Activities.Help;
import com.app.loadxuser.Pakistan.Activities.InvoicesList;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.PricesWebview;
import com.app.loadxuser.Pakistan.Activities.ReachUs;
import com.app.loadxuser.Pakistan.Activities.Security;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard and drawer; account and log out. */
public class DashboardJobsTest extends AppFlowTest {

    /** The three tabs with their fragment and title, double back to exit, the push token sent; the opening section. */
    @Test
    public void dashboardTabsBackAndPushToken() {
        PostJob dash = loginFromStart(PHONE, PASSWORD);
        assertTab(dash, LocationSearchFragment.class, "Dashboard", R.id.book_new_job_pink_lyt);
        click(dash, R.id.book_transporter_white_lyt);
        assertTab(dash, AdvanceSearchFragment.class, "Book Transporter", R.id.book_transporter_pink_lyt);
        click(dash, R.id.booked_jobs_lyt);
        assertTab(dash, BookedJobsFragment.class, "Booked Jobs", R.id.booked_jobs_pink_lyt);
        // The booked-jobs reply retitles the toolbar whatever tab is up, so it must arrive before
        // switching away or it overwrites the "Dashboard" title checked next.
        listIn();
        click(dash, R.id.book_new_job_white_lyt);
        assertTab(dash, LocationSearchFragment.class, "Dashboard", R.id.book_new_job_pink_lyt);

        // back from another tab comes to the dashboard tab; there, two presses within 2 s leave
        click(dash, R.id.booked_jobs_lyt);
        // Same wait, so the back press below is checked against a title the late reply can no
        // longer change.
        listIn();
        dash.onBackPressed();
        idle();
        assertTab(dash, LocationSearchFragment.class, "Dashboard", R.id.book_new_job_pink_lyt);
        boolean[] left = {false};
        // Records the press the dashboard passes on to the default back handling, which is how
        // leaving shows here; it is set only by the last press.
        dash.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                left[0] = true;
            }
        });
        dash.onBackPressed();
        assertEquals("Please click BACK again to exit", toast());
        // Three seconds is past the 2 s window, so the next press counts as a first press again
        // and must not leave.
        idleFor(3);
        dash.onBackPressed();
        assertFalse(left[0]);
        dash.onBackPressed();
        assertTrue(left[0]);

        // the dashboard sent this device's push token for the user
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitUntil("the token upload", () -> token.equals(session().optString("token")));

        // opened after a booking it shows the booked jobs; with any other section, the dashboard
        PostJob booked = start(new Intent(app, PostJob.class).putExtra("value", "job"));
        idle();
        assertTab(booked, BookedJobsFragment.class, "Booked Jobs", R.id.booked_jobs_pink_lyt);
        PostJob other = start(new Intent(app, PostJob.class).putExtra("value", "payments"));
        idle();
        assertTab(other, LocationSearchFragment.class, "Dashboard", R.id.book_new_job_pink_lyt);
    }

    /** The drawer opens from the toolbar with the user's header and the version; every item opens its screen
     *  and closes the drawer. */
    @Test
    public void drawerHeaderAndItems() throws Exception {
        PostJob dash = loginFromStart(PHONE, PASSWORD);
        click(dash, R.id.download);
        // Without drawn frames the drawer's open animation never advances and it would not report
        // open.
        drawFrames(dash);
        assertTrue(DrawerActivity.drawerLayout.isDrawerOpen(GravityCompat.END));
        View header = DrawerActivity.navigationView.getHeaderView(0);
        assertEquals("Ali Raza", ((TextView) header.findViewById(R.id.userName)).getText().toString());
        assertEquals("Personal User", ((TextView) header.findViewById(R.id.userType)).getText().toString());
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, dash.versionText.getText().toString());
        header.findViewById(R.id.editBtn).performClick();
        // nextIntent takes the started intent off the queue, so each click is checked against its
        // own screen.
        assertEquals(EditProfile.class.getName(), nextIntent().getComponent().getClassName());

        // Must stay in the same order as screens below: index i pairs a drawer item with the
        // screen it opens.
        int[] items = {R.id.nav_account, R.id.nav_security, R.id.nav_help, R.id.nav_reach_us, R.id.nav_completed_jobs,
                R.id.nav_all_transporters, R.id.nav_invoices, R.id.nav_vehicles_guide, R.id.nav_prices};
        Class<?>[] screens = {Account.class, Security.class, Help.class, ReachUs.class, CompletedJobsActivity.class,
                TransporterAvailability.class, InvoicesList.class, GuideWebView.class, PricesWebview.class};
        for (int i = 0; i < items.length; i++) {
            // Flag 0 runs the item's selection as a tap would, including closing the drawer.
            DrawerActivity.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
        // The close animation needs frames as well before the drawer reports closed.
        drawFrames(dash);
        assertFalse(DrawerActivity.drawerLayout.isDrawerOpen(GravityCompat.END));
    }

    /** The cash-collection switch is stored on the server and here, and kept as stored when refused or
     *  unanswered; the night-mode switch is stored and applied, and turns off again. */
    @Test
    public void cashCollectionAndNightModeSwitches() throws Exception {
        PostJob dash = loginFromStart(PHONE, PASSWORD);
        SwitchCompat cash = dash.cashCollectionSwitch;
        assertFalse(cash.isChecked());
        cash.performClick();
        // The stored value changes only once the server accepts, so it is the thing to wait on.
        waitUntil("the cash-collection reply", () -> "1".equals(prefs().getString("cashCollectionStatus", "")));
        assertTrue(cash.isChecked());
        assertEquals("1", session().getString("cash_collection_permission"));

        // refused (a user the server doesn't know), then no reply: the setting stays as stored and shown
        String userId = prefs().getString("userId", "");
        // A user id the server doesn't know, so the request is refused; the real id was kept above
        // and is restored after.
        prefs().edit().putString("userId", "99").commit();
        cash.performClick();
        waitUntil("the refusal", () -> "User not found".equals(toast()));
        assertEquals("1", prefs().getString("cashCollectionStatus", ""));
        assertTrue(cash.isChecked());
        prefs().edit().putString("userId", userId).commit();
        // With the server down the request fails outright, which must leave the stored value and
        // the switch untouched.
        backend.stop();
        cash.performClick();
        waitUntil("the failure", () -> "Please Check Your Internet Connection".equals(toast()));
        assertEquals("1", prefs().getString("cashCollectionStatus", ""));
        assertTrue(cash.isChecked());
        // Restarted so the rest of the test has a server again.
        backend = Backend.start();

        assertFalse(dash.themeSwitch.isChecked());
        dash.themeSwitch.performClick();
        idle();
        assertTrue(prefs().getBoolean("isDarkModeOn", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // the dashboard comes back in night mode with the switch on; a click turns it off
        SwitchCompat night = DrawerActivity.navigationView.getMenu().findItem(R.id.theme).getActionView().findViewById(R.id.themeSwitch);
        assertTrue(night != dash.themeSwitch && night.isChecked());
        night.performClick();
        idle();
        assertFalse(prefs().getBoolean("isDarkModeOn", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** Account: edit profile; log out asks: no stays, yes goes to Login with the session off. */
    @Test
    public void accountEditProfileAndLogOut() {
        loginFromStart(PHONE, PASSWORD);
        Account account = drawer(R.id.nav_account, Account.class);
        click(account, R.id.edit_profile);
        assertEquals(EditProfile.class.getName(), nextIntent().getComponent().getClassName());

        click(account, R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", ((TextView) dialog.findViewById(R.id.main_text)).getText().toString());
        // No dismisses the dialog and leaves Account open.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(account.isFinishing());

        click(account, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        next(Login.class);
        assertTrue(account.isFinishing());
        // The default is true, so this passes only if the key is stored as false, not merely
        // absent.
        assertFalse(prefs().getBoolean("isLogin", true));
    }

    private static void assertTab(PostJob dash, Class<? extends Fragment> fragment, String title, int pinkTab) {
        Fragment shown = dash.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.getSimpleName() + " expected, shown: " + shown, fragment.isInstance(shown));
        // the booked-jobs title gets the count once the list is in
        assertTrue(PostJob.toolbarTitle.getText().toString().startsWith(title));
        for (int tab : new int[] {R.id.book_new_job_pink_lyt, R.id.book_transporter_pink_lyt, R.id.booked_jobs_pink_lyt}) {
            // Only the chosen tab's pink layout is VISIBLE; the other two must be INVISIBLE, not
            // GONE.
            assertEquals(tab == pinkTab ? View.VISIBLE : View.INVISIBLE, dash.findViewById(tab).getVisibility());
        }
    }

    /** Waits for the booked jobs, whose reply titles the dashboard whichever tab is shown by then. */
    private void listIn() {
        waitUntil("the booked jobs", () -> PostJob.toolbarTitle.getText().toString().startsWith("Booked Jobs ("));
    }

    /** Draws the screen for a second's frames, which moves the drawer (Robolectric draws nothing by itself). */
    private void drawFrames(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // The bitmap matches the window's size so every view is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms is 960 ms of animation time, about one second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** The seed user's record on the server, as a login gives it. */
    private JSONObject session() {
        try {
            // The reply is a JSON array whose first entry is the user's record.
            return new JSONArray(post("loginapi", "phone_no", PHONE, "password", PASSWORD)).getJSONObject(0);
        } catch (JSONException e) {
            // A reply that isn't the expected JSON fails the test instead of being declared by
            // every caller.
            throw new AssertionError(e);
        }
    }
}
