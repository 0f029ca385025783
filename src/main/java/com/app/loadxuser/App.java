/*
 * Initializes Firebase when the process starts, then turns Crashlytics crash-report collection on
 * by writing directly into the internal data collection arbiter instead of going through a public
 * setter. Under the arbiter's lock it sets the in-memory flag and stores the choice in shared
 * preferences. Under a second lock it completes or replaces the task that signals collection is
 * allowed.
 */
package com.app.loadxuser;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Objects;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Must run before getInstance on the next line, which throws if no default FirebaseApp has
        // been initialized yet.
        com.google.firebase.FirebaseApp.initializeApp(this);
        // turns crash report collection on and stores that setting
        FirebaseCrashlytics crashlytics = com.google.firebase.FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        // Fails fast with this message if the Crashlytics component is not registered, before any
        // internal field is touched.
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        CrashlyticsCore crashlyticsCore = crashlytics.core;
        Boolean enabled = Boolean.TRUE;
        DataCollectionArbiter collectionSettings = crashlyticsCore.dataCollectionArbiter;
        // Holding the arbiter's monitor keeps the flag, the stored preference and the task state
        // in step with other threads using the same object.
        synchronized (collectionSettings) {
            if (enabled != null) {
                // A non-null value overrides the manifest, so the manifest flag is cleared.
                collectionSettings.setInManifest = false;
            }
            Boolean resolved;
            if (enabled != null) {
                resolved = enabled;
            } else {
                com.google.firebase.FirebaseApp firebaseApp = collectionSettings.firebaseApp;
                resolved = collectionSettings.getDataCollectionValueFromManifest(firebaseApp.getApplicationContext());
            }
            // This in-memory flag is the value that takes effect for the running process.
            collectionSettings.crashlyticsDataCollectionEnabled = resolved;
            SharedPreferences.Editor editor = collectionSettings.sharedPreferences.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously, so the setting is on disk before onCreate continues.
            editor.commit();
            // When collection is enabled, the pending task is completed once so waiters can
            // proceed. If collection is disabled after it was resolved, a fresh unresolved task
            // replaces it.
            synchronized (collectionSettings.taskLock) {
                if (collectionSettings.isAutomaticDataCollectionEnabled()) {
                    // taskResolved stops the same task from being completed twice.
                    if (!collectionSettings.taskResolved) {
                        collectionSettings.dataCollectionEnabledTask.trySetResult(null);
                        collectionSettings.taskResolved = true;
                    }
                } else if (collectionSettings.taskResolved) {
                    collectionSettings.dataCollectionEnabledTask = new TaskCompletionSource<>();
                    collectionSettings.taskResolved = false;
                }
            }
        }
    }
}
