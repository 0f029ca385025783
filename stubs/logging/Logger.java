// Stand-in for Firebase Crashlytics' log (not served), as CallbackDispatcher uses it.
package logging;

import android.util.Log;

public final class Logger {
    public static final Logger DEFAULT = new Logger();
    public void debug(String message) { Log.d("FirebaseCrashlytics", message); }
    public void warn(String message, Throwable error) { Log.w("FirebaseCrashlytics", message, error); }
}
