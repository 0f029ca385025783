// Stand-in for a Firebase Crashlytics internal (not served): the analytics proxy CallbackDispatcher fills once analytics
// is there.
package crashreport;

public final class AnalyticsProxy {
    public final java.util.ArrayList<receivers.EventReceiver> pendingReceivers = new java.util.ArrayList<>();
    public com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver registry;
    public events.EventLogger eventLogger;
}
