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
        com.google.firebase.FirebaseApp.initializeApp(this);
        // turns crash report collection on and stores that setting
        FirebaseCrashlytics crashlytics = com.google.firebase.FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        CrashlyticsCore crashlyticsCore = crashlytics.core;
        Boolean enabled = Boolean.TRUE;
        DataCollectionArbiter collectionSettings = crashlyticsCore.dataCollectionArbiter;
        // The setting is changed under the settings object's lock so the flag, stored value and
        // task state stay consistent.
        synchronized (collectionSettings) {
            if (enabled != null) {
                collectionSettings.f = false;
            }
            Boolean resolved;
            if (enabled != null) {
                // A non-null value wins; the stored preference is only consulted when no explicit
                // value is given.
                resolved = enabled;
            } else {
                com.google.firebase.FirebaseApp firebaseApp = collectionSettings.b;
                resolved = collectionSettings.a(firebaseApp.getApplicationContext());
            }
            collectionSettings.g = resolved;
            SharedPreferences.Editor editor = collectionSettings.a.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously, so the stored setting is on disk before the gate below
            // is updated.
            editor.commit();
            synchronized (collectionSettings.c) {
                // Completes the pending task once collection turns on, or swaps in a fresh one
                // when it turns off.
                if (collectionSettings.b()) {
                    if (!collectionSettings.e_3) {
                        collectionSettings.d.trySetResult(null);
                        collectionSettings.e_3 = true;
                    }
                } else if (collectionSettings.e_3) {
                    collectionSettings.d = new TaskCompletionSource<>();
                    collectionSettings.e_3 = false;
                }
            }
        }
    }
}
