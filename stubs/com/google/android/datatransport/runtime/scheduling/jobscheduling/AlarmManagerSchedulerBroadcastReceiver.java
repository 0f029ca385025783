// Stand-in for DataTransport's alarm receiver (not served): only the static value StartupTask reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver { public static int a; }
