package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

/**
 * Stand-in for Firebase Crashlytics' entry object (FirebaseCrashlytics), as App.onCreate uses it;
 * Crashlytics is not served. It holds only the core whose collection setting App changes.
 */
public final class FirebaseCrashlytics {
    public final CrashlyticsCore core;

    public FirebaseCrashlytics(FirebaseApp app) {
        this.core = new CrashlyticsCore(app);
    }
}
