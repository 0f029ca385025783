// Stand-in for Firebase Crashlytics and Play Core asset-pack internals (not served), merged under one name as DispatchTask
// and DispatchingCallback use it: a log (m, e, t) and the status checks of a download session (x, y).
package v3;

import android.util.Log;

public final class d_2 {
    public static final d_2 m = new d_2();
    public void e(String message) { Log.d("FirebaseCrashlytics", message); }
    public void t(String message, Throwable error) { Log.w("FirebaseCrashlytics", message, error); }
    /** Whether an update is stale: the stored status is final and the new one differs. */
    public static boolean x(int stored, int incoming) { return y(stored) && stored != incoming; }
    /** Whether a status is final: 4, 5 and 6, the ones DispatchTask answers. */
    public static boolean y(int status) { return status == 4 || status == 5 || status == 6; }
}
