// Stand-in for a Firebase Crashlytics internal (not served): the analytics listener CallbackDispatcher registers.
package crashreport;

public final class AnalyticsListener {
    public androidx.lifecycle.n_2 registry;
    public events.EventLogger eventLogger;
}
