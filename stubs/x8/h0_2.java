// Stand-in for a Firebase Crashlytics internal (not served): the holder of its executor (a), which DispatchingCallback reads.
package x8;

public final class h0_2 { public static final java.util.concurrent.ExecutorService a = java.util.concurrent.Executors.newCachedThreadPool(); }
