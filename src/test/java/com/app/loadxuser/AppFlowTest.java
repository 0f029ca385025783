package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.WelcomeActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.ui.DrawerActivity;

import backend.Backend;
import network.ApiRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support for the tests of what users do: the backend replacement runs for each test (Backend.start() sets the
 * backend.url setting), screens are started as the app starts them, and the main looper is run
 * until the backend's replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppFlowTest {
    /** Seed user of the backend's data file. */
    protected static final String PHONE = "03001234567", PASSWORD = "123456";

    protected Backend backend;
    protected Application app;
    /** Picasso keeps one instance for its class loader, as this class does. */
    private static boolean picassoSet;

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own backend, stopped in stopBackend, so no data carries from one test
        // to the next.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Screens of earlier tests stay alive under Robolectric (the app starts with none): forget them,
        // or a night-mode switch recreates them.
        ((ArraySet<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // Providers are created before any screen starts, since screens may query them in
        // onCreate.
        installProviders(app);
        // Every test starts online. A test that wants the offline path calls setOnline(false)
        // itself.
        setOnline(true);
        // Picasso.setSingletonInstance throws if a singleton already exists, so it is set once per
        // class loader.
        if (!picassoSet) {
            picassoSet = true;
            // Picasso fetches through OkHttp, which the setting doesn't reach otherwise: each request goes to
            // backend.url, read per request (each test's backend has its own port), with its path kept.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(ApiRequest.Redirect.url(chain.request().url().toString())).build())).build();
            Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new OkHttp3Downloader(client)).build());
        }
    }

    /** Creates the manifest's content providers, as the system does at the app's start (Robolectric doesn't). */
    @SuppressWarnings("unchecked")
    private static void installProviders(Application app) throws Exception {
        // PackageInfo.providers is filled in only when GET_PROVIDERS is asked for.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    @After
    public void stopBackend() {
        // Frees the backend's port and threads before the next test starts its own.
        backend.stop();
    }

    /** Robolectric's networks lack the type names a phone gives ("WIFI", "MOBILE"), which the splash reads. */
    protected void setOnline(boolean online) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            // TYPE_WIFI networks are named "WIFI" and every other type "MOBILE".
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    protected void idle() {
        // Runs only tasks that are due now. Delayed posts need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, for delayed posts (the splash's 2 s, count-downs). */
    protected void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // Fifteen seconds of wall-clock time, polled every 10 ms. A timeout fails with the name of
        // what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs replies that other threads have posted to the main
            // looper.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until no request has been in flight for five polls (the networking stand-in's threads idle; a thread
     *  handed a request may not have run yet), then runs their replies. */
    protected void settle() {
        // An array, so the lambda can update the count.
        int[] quiet = {0};
        waitUntil("requests in flight", () -> {
            // An "ApiRequest" thread counts as idle only in TIMED_WAITING. Running, blocked or new
            // resets the count.
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(thread -> thread.getName().equals("ApiRequest") && thread.getState() != Thread.State.TIMED_WAITING);
            quiet[0] = busy ? 0 : quiet[0] + 1;
            // Five quiet polls in a row are needed, because one quiet poll can fall before a
            // handed-off request starts.
            return quiet[0] >= 5;
        });
        // Runs replies posted after the last poll.
        idle();
    }

    /** Starts an activity from its intent as the system would, through create, start and resume. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            // The intent must be explicit. Its component's class is loaded by name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app, type));
    }

    /** The intent of the next screen the app started (waiting for replies that start one), or fails. */
    protected Intent nextIntent() {
        // peek doesn't consume, so the wait leaves the intent for the get below.
        waitUntil("a screen to start", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the next screen the app asked for and checks its type. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull(intent.getComponent());
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getName() + " but the app started " + intent.getComponent().getClassName());
        }
        return start(intent);
    }

    /** Starts the launcher activity (the splash) and lets it run until it opens the next screen. */
    protected Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        idle();
        // Three seconds covers the splash's 2 s delay.
        idleFor(3);
        return start(nextIntent());
    }

    /** From the app's start: past the intro (first run) to Login, then logs in with phone and password. */
    protected PostJob loginFromStart(String phone, String password) {
        Activity screen = launch();
        // WelcomeActivity appears only on the first run. Its Skip leads to Login.
        if (screen instanceof WelcomeActivity) {
            click(screen, R.id.tvSkip);
            screen = next(Login.class);
        }
        Login login = (Login) screen;
        type(login, R.id.phone_number, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return next(PostJob.class);
    }

    /** Picks a drawer item of the dashboard and starts the screen it opens. */
    protected <T extends Activity> T drawer(int item, Class<T> screen) {
        // navigationView is static and belongs to the dashboard created last.
        DrawerActivity.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
        return next(screen);
    }

    /** Opens the place search of a field, types, and taps the suggestion. */
    protected void choosePlace(Activity screen, int field, String typed, String place) {
        settle(); // the search cleared by an earlier choice is answered first
        click(screen, field);
        View overlay = screen.findViewById(R.id.overlayLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        type(screen, R.id.autocomplete, typed);
        RecyclerView suggestions = screen.findViewById(R.id.autocompleteRecycler);
        // The first suggestion must match the typed text, so rows left from an earlier query are
        // not taken.
        waitUntil("suggestions for " + typed, () -> suggestions.getChildCount() > 0
                && text(suggestions.getChildAt(0), R.id.placeName).toLowerCase().contains(typed.toLowerCase()));
        for (int i = 0; i < suggestions.getChildCount(); i++) {
            if (text(suggestions.getChildAt(i), R.id.placeName).equals(place)) {
                suggestions.getChildAt(i).findViewById(R.id.placeName).performClick();
                idle();
                assertEquals(place, text(screen, field));
                assertEquals(View.GONE, overlay.getVisibility());
                return;
            }
        }
        fail("no suggestion " + place);
    }

    /** Picks an item of a spinner's drop-down, as a tap on it does. */
    protected void select(MaterialSpinner spinner, String item) {
        spinner.expand();
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no item " + item);
    }

    /** A row of a list, after laying the list out at its full height (rows below the screen are made too). */
    protected View row(RecyclerView list, int position, int id) {
        // The height is unspecified, so the list lays out every row. Otherwise
        // findViewHolderForAdapterPosition returns null for rows off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls the list's scroll view to its bottom, as a fling does, and lets the delayed page load run. */
    protected void scrollToEnd(Activity screen) {
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        // Moving to the top first makes the move to the bottom a real change, so scroll listeners
        // fire even if the view was already at the end.
        scroll.scrollTo(0, 0);
        // The bottom position is the content's height minus the scroll view's height.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        idle();
        idleFor(3);
    }

    /** Pulls to refresh: the layout tells its listener as a pull past the threshold does. */
    protected void refresh(Activity screen, int id) {
        // Calls the screen's listener directly, as a finished pull does, without the gesture or
        // the spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.findViewById(id), "mListener").onRefresh();
        idle();
    }

    /** Posts a form to the backend replacement, as the server's other clients would, or to read back what the app
     *  sent; a name starting with '@' is sent as a file. Returns the reply. */
    protected String post(String endpoint, String... parts) {
        try {
            // backend.url is set by Backend.start(). Endpoints sit under /api/.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ApiRequest.Redirect.PROPERTY) + "/api/" + endpoint).openConnection();
            connection.setDoOutput(true);
            // The boundary is fixed. A value that contains "--XyZ" on a line of its own would
            // split the body.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = connection.getOutputStream()) {
                // Parts are name/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < parts.length; i += 2) {
                    boolean file = parts[i].startsWith("@");
                    // Every '@' is removed from the name, not just the first. A file part is named
                    // "f" and sent without a content type.
                    out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + parts[i].replace("@", "") + "\""
                            + (file ? "; filename=\"f\"" : "") + "\r\n\r\n" + parts[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                out.write("--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // An error status makes getInputStream throw, and the test fails with an
            // AssertionError.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A missing view fails with its resource name rather than a NullPointerException.
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A field's error message ("null" when it has none). */
    protected String error(Activity screen, int id) {
        // String.valueOf(null) gives "null", so a field without an error reads as "null".
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
