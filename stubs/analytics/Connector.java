// Stand-in for the Firebase Analytics connector (not served): register gives a handle, or null when the origin is taken.
package analytics;

public interface Connector {
    Handle register(String origin, Object listener);
    interface Handle { }
}
