package com.app.loadxuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command, not a test (README): {@code mvn -B -o test -Dtest=StartApp}. Starts the backend
 * replacement (which sets the loadx.backend setting), launches the manifest's launcher activity
 * under Robolectric, lets it run, follows each screen it opens, prints every screen reached (its
 * activity and visible texts) and writes a PNG of each under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppFlowTest.installProviders(app);
            // Robolectric's networks lack the type names ("WIFI", "MOBILE") that a phone gives
            ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo info : network.getAllNetworkInfo()) {
                ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Class<? extends Activity> type;
                try {
                    type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("Screen " + screen + ": " + e.getMessage() + " is not built yet (pom.xml excludes it)");
                    return;
                }
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // let it run: replies come from the backend's threads, timers on the main looper
                for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                    Thread.sleep(200);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                List<String> texts = new ArrayList<>();
                visibleTexts(activity.getWindow().getDecorView(), texts);
                File png = new File("target/start/" + screen + "-" + type.getSimpleName() + ".png");
                writePng(activity.getWindow().getDecorView(), png);
                System.out.println("Screen " + screen + ": " + type.getName() + " " + texts + " -> " + png);
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            backend.stop();
        }
    }

    private static void visibleTexts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void writePng(View decor, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
