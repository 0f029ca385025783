package x8;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase Crashlytics' core (CrashlyticsCore), under the name App.onCreate uses; it
 * holds only the data-collection setting.
 */
public final class s_2 {
    public final x_2 b;

    public s_2(FirebaseApp app) {
        this.b = new x_2(app);
    }
}
