// Stand-in for an unserved SDK's crash shield, as RunnableHandler uses it: a part that failed once (log) is disabled.
package guard;

public final class CrashGuard {
    private static final java.util.Set<Class<?>> disabled = new java.util.HashSet<>();
    public static synchronized boolean isDisabled(Class<?> part) { return disabled.contains(part); }
    public static synchronized void log(Throwable error, Class<?> part) { disabled.add(part); }
}
