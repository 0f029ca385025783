package t8;

import com.google.firebase.FirebaseApp;

import x8.s_2;

/**
 * Stand-in for Firebase Crashlytics' entry object (FirebaseCrashlytics), under the name App.onCreate
 * uses; Crashlytics is not served. It holds only the core whose collection setting App changes.
 */
public final class d_2 {
    public final s_2 a;

    public d_2(FirebaseApp app) {
        this.a = new s_2(app);
    }
}
