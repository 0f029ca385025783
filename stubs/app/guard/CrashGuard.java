// Stand-in for the Facebook SDK's crash shield (not served), as StartupTask uses it: a part that failed once (handle) is
// blocked.
package app.guard;

public final class CrashGuard {
    private static final java.util.Set<Object> blocked = new java.util.HashSet<>();
    public static synchronized boolean isBlocked(Object part) { return blocked.contains(part); }
    public static synchronized void handle(Throwable error, Object part) { blocked.add(part); }
}
