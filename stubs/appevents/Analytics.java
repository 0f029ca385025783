// Stand-in for an unserved analytics SDK's app events, as RunnableHandler calls it: its server is not here, so track
// sends nothing.
package appevents;

public final class Analytics {
    public static void track(AnalyticsEvent event) { }
}
