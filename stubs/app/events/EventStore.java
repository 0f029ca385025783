// Stand-in for the Facebook SDK's app-event store (not served): the SDK's event server is not here, so the batches
// StartupTask persists are kept nowhere.
package app.events;

public final class EventStore {
    public static void persist(com.facebook.appevents.AppEventCollection events) { }
}
