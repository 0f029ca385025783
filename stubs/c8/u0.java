// Stand-in for a Play Core asset-pack internal (not served): the registry of download sessions DispatchTask updates: e = the
// sessions by id, b = the asset-pack service, c = the listener told of a pack whose session ended, g = its log.
package c8;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class u0 {
    public static final Logger g = new Logger();
    public final Map<Integer, r0_2> e = new HashMap<>();
    public t0_2<Service> b;
    public PackListener c;
    /** The pack a session update is about. */
    public static String d(Bundle update) { return update.getString("pack_name"); }
    public abstract r0_2 b(int sessionId);
    /** Runs a task for a session. */
    public abstract void c(Runnable task);

    /** The asset-pack service: a session completed (e) or failed (d), packs canceled (h). */
    public interface Service {
        void e(int sessionId, String packName);
        void d(int sessionId);
        void h(List<String> packNames);
    }

    public interface PackListener { void a(String packName); }

    public static final class Logger {
        public void a(String format, Object... args) { Log.w("AssetPacks", String.format(format, args)); }
    }
}
