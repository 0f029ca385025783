// Stand-in for a Firebase Crashlytics internal (not served): a crash report (c: its session id, b: its file).
package com.google.firebase.crashlytics.internal.common;

public interface CrashlyticsReportWithSessionId {
    String c();
    java.io.File b();
}
