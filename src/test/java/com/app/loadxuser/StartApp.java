package com.app.loadxuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test (README): {@code mvn -B test -Dtest=StartApp}. With the backend replacement
 * running (AppFlowTest starts it and sets the backend.url setting), it launches the manifest's launcher
 * activity under Robolectric, lets it run, follows each screen it opens, and prints every screen reached (its
 * activity and visible texts) with a PNG of it under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppFlowTest {

    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Follows at most five screens, and stops early once a screen starts no further activity.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity = start(intent);
            // let it run: replies come from the backend's threads, timers on the main looper
            for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                Thread.sleep(200);
                idleFor(1);
            }
            List<String> texts = new ArrayList<>();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            // The screen number comes first, so files sort in visiting order and a repeated
            // activity gets a new file, e.g. "2-<SimpleName>.png".
            File png = new File("target/start/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            writePng(activity.getWindow().getDecorView(), png);
            System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " " + texts + " -> " + png);
            // Taking the intent removes it from the queue; null means nothing was started, which
            // ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void visibleTexts(View view, List<String> out) {
        // A hidden or fully clipped view is skipped along with its whole subtree.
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
        // Needs a laid-out decor view, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
