// Stand-in for the Facebook SDK's app-event store (not served): keeps the batches StartupTask persists, in memory.
package app.events;

public final class EventStore {
    public static final java.util.List<androidx.lifecycle.n_2> persisted = new java.util.ArrayList<>();
    public static synchronized void persist(androidx.lifecycle.n_2 events) { persisted.add(events); }
}
