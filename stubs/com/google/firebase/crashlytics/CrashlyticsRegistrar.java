package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

import t8.d_2;

/**
 * Stand-in for Firebase Crashlytics' registrar (not served): registers the Crashlytics stand-in
 * (t8.d_2) with the app's FirebaseApp, so that FirebaseApp.get(d_2.class) finds it. Named in the
 * manifest's ComponentDiscoveryService meta-data.
 */
public final class CrashlyticsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(d_2.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new d_2(container.get(FirebaseApp.class)))
                .build());
    }
}
