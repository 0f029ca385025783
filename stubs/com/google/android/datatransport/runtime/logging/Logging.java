// Stand-in for DataTransport's log (not served), as DispatchingCallback uses it (i, with no tag, is not the library's).
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    public static void d(String tag, String format, Object arg) { Log.d(tag, String.format(format, arg)); }
    public static void e(String tag, String message, Throwable error) { Log.e(tag, message, error); }
    public static void i(String message) { Log.i("TransportRuntime", message); }
}
