// Stand-in for DataTransport's log (not served), as DispatchingCallback uses it.
package x5;

import android.util.Log;

public final class b_2 {
    public static void c(String tag, String format, Object arg) { Log.d(tag, String.format(format, arg)); }
    public static void e(String tag, String message, Throwable error) { Log.e(tag, message, error); }
    public static void h(String message) { Log.i("TransportRuntime", message); }
}
