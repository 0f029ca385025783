package com.app.loadxuser;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;

import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.WelcomeActivity;

import backend.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * Test support for the job tests: the backend replacement runs for each test (Backend.start() sets the
 * loadx.backend setting), screens are started as the app starts them, and the main looper is run
 * until the backend's replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppFlowTest {
    /** Seed user of the backend's data file. */
    protected static final String PHONE = "03001234567", PASSWORD = "123456";

    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Screens of earlier tests stay alive under Robolectric (the app starts with none): forget them,
        // or a night-mode switch recreates them.
        ((ArraySet<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        installProviders(app);
        setOnline(true);
    }

    /** Creates the manifest's content providers, as the system does at the app's start (Robolectric doesn't). */
    @SuppressWarnings("unchecked")
    static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Robolectric's networks lack the type names a phone gives ("WIFI", "MOBILE"), which the splash reads. */
    protected void setOnline(boolean online) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, for delayed posts (the splash's 2 s, count-downs). */
    protected void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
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

    /** Waits until no request is in flight (the networking stand-in's threads are idle), then runs their replies. */
    protected void settle() {
        waitUntil("requests in flight", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("ApiRequest") && thread.getState() != Thread.State.TIMED_WAITING));
        idle();
    }

    /** Starts an activity from its intent as the system would, through create, start and resume. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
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
        idleFor(3);
        return start(nextIntent());
    }

    /** From the app's start: past the intro (first run) to Login, then logs in with phone and password. */
    protected PostJob loginFromStart(String phone, String password) {
        Activity screen = launch();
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

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
