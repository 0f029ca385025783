package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase Crashlytics' data-collection setting (DataCollectionArbiter), with the
 * fields App.onCreate uses: a = the stored preferences, b = the app, c = the task
 * lock, d = the task that completes once collection is on, e_3 = whether it has, f = whether the
 * manifest set the flag, g = the flag.
 */
public final class DataCollectionArbiter {
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public final SharedPreferences a;
    public final FirebaseApp b;
    public final Object c = new Object();
    public TaskCompletionSource<Void> d = new TaskCompletionSource<>();
    public boolean e_3;
    public boolean f;
    public Boolean g;

    public DataCollectionArbiter(FirebaseApp app) {
        this.b = app;
        this.a = app.getApplicationContext().getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
    }

    /** The flag set in the manifest's meta-data, or null when the manifest does not set it. */
    public Boolean a(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.containsKey(KEY) ? metaData.getBoolean(KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Collection is on when the flag says so, else when the app's data collection default is. */
    public boolean b() {
        return g != null ? g : b.isDataCollectionDefaultEnabled();
    }
}
