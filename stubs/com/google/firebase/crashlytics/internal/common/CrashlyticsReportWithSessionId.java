// Stand-in for a Firebase Crashlytics internal (not served): a crash report (its session id and its file).
package com.google.firebase.crashlytics.internal.common;

public interface CrashlyticsReportWithSessionId {
    String getSessionId();
    java.io.File getReportFile();
}
