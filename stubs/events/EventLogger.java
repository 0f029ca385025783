// Stand-in for a Firebase Crashlytics internal (not served): the analytics event logger CallbackDispatcher makes; nothing
// here logs through it.
package events;

public final class EventLogger {
    public EventLogger(update.ConnectorAction action) { }
}
