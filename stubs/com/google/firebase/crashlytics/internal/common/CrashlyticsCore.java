package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase Crashlytics' core (CrashlyticsCore), as App.onCreate uses it; it holds only
 * the data-collection setting.
 */
public final class CrashlyticsCore {
    public final DataCollectionArbiter dataCollectionArbiter;

    public CrashlyticsCore(FirebaseApp app) {
        this.dataCollectionArbiter = new DataCollectionArbiter(app);
    }
}
