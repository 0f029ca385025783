// Stand-in for an unserved analytics SDK's app events: an event RunnableHandler tracks.
package appevents;

public interface AnalyticsEvent { }
