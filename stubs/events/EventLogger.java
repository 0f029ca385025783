// Stand-in for a Firebase Crashlytics internal (not served): the analytics event logger CallbackDispatcher makes.
package events;

public final class EventLogger {
    public final update.ConnectorAction action;
    public EventLogger(update.ConnectorAction action) { this.action = action; }
}
