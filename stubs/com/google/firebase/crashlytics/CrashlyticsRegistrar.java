package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Crashlytics' registrar (not served): registers the Crashlytics stand-in
 * (FirebaseCrashlytics) with the app's FirebaseApp, so that FirebaseApp.get(FirebaseCrashlytics.class)
 * finds it. Named in the manifest's ComponentDiscoveryService meta-data.
 */
public final class CrashlyticsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseCrashlytics.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new FirebaseCrashlytics(container.get(FirebaseApp.class)))
                .build());
    }
}
