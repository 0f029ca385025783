// Stand-in for the Facebook SDK's holder of the application context (not served); the SDK is never set up here, so it
// holds none.
package app.core;

public final class AppContextHolder {
    public static android.content.Context getApplicationContext() { return null; }
}
