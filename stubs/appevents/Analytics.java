// Stand-in for an unserved analytics SDK's app events: track records an event, as RunnableHandler calls it.
package appevents;

public final class Analytics {
    public static final java.util.List<AnalyticsEvent> tracked = new java.util.ArrayList<>();
    public static synchronized void track(AnalyticsEvent event) { tracked.add(event); }
}
