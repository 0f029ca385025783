// Stand-in for the Facebook SDK's app-event queue (not served): the events waiting to be stored.
package app.events;

public final class EventQueue { public static com.facebook.appevents.AppEventCollection pendingEvents = new com.facebook.appevents.AppEventCollection(2); }
