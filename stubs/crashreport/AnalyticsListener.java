// Stand-in for a Firebase Crashlytics internal (not served): the analytics listener CallbackDispatcher registers.
package crashreport;

public final class AnalyticsListener {
    public com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver registry;
    public events.EventLogger eventLogger;
}
