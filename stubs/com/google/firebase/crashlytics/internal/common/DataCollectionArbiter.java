package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase Crashlytics' data-collection setting (DataCollectionArbiter), with the
 * fields App.onCreate uses: the stored preferences, the app, the task lock, the task that completes
 * once collection is on (taskResolved: whether it has), whether the manifest set the flag, and the
 * flag.
 */
public final class DataCollectionArbiter {
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public final SharedPreferences sharedPreferences;
    public final FirebaseApp firebaseApp;
    public final Object taskLock = new Object();
    public TaskCompletionSource<Void> dataCollectionEnabledTask = new TaskCompletionSource<>();
    public boolean taskResolved;
    public boolean setInManifest;
    public Boolean crashlyticsDataCollectionEnabled;

    /**
     * The flag starts null here; Crashlytics reads it from the stored preferences, then the
     * manifest.
     */
    public DataCollectionArbiter(FirebaseApp app) {
        this.firebaseApp = app;
        this.sharedPreferences = app.getApplicationContext().getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
    }

    /** The flag set in the manifest's meta-data, or null when the manifest does not set it. */
    public Boolean getDataCollectionValueFromManifest(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.containsKey(KEY) ? metaData.getBoolean(KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Collection is on when the flag says so, else when the app's data collection default is. */
    public boolean isAutomaticDataCollectionEnabled() {
        return crashlyticsDataCollectionEnabled != null ? crashlyticsDataCollectionEnabled : firebaseApp.isDataCollectionDefaultEnabled();
    }
}
