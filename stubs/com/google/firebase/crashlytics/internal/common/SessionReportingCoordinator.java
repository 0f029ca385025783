// Stand-in for a Firebase Crashlytics internal (not served): the report coordinator DispatchingCallback checks for.
package com.google.firebase.crashlytics.internal.common;

public interface SessionReportingCoordinator { }
