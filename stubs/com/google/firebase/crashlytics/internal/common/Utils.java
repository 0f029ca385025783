// Stand-in for a Firebase Crashlytics internal (not served): the holder of the executor that runs task continuations,
// which DispatchingCallback reads.
package com.google.firebase.crashlytics.internal.common;

public final class Utils { public static final java.util.concurrent.ExecutorService TASK_CONTINUATION_EXECUTOR_SERVICE = java.util.concurrent.Executors.newCachedThreadPool(); }
