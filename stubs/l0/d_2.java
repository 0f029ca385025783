// Stand-in for a Play Core asset-pack internal (not served): the task DispatchTask runs on the registry once a session's
// status is final; it drops the session.
package l0;

public final class d_2 implements Runnable {
    private final c8.u0 registry;
    private final int sessionId;
    public d_2(c8.u0 registry, int sessionId) { this.registry = registry; this.sessionId = sessionId; }
    @Override public void run() { registry.e.remove(sessionId); }
}
