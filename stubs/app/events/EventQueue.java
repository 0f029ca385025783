// Stand-in for the Facebook SDK's app-event queue (not served): the events waiting to be stored.
package app.events;

public final class EventQueue { public static androidx.lifecycle.n_2 pendingEvents = new androidx.lifecycle.n_2(2); }
