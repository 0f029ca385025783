// Stand-in for Firebase Auth's user factory (not served), which app/auth/SignInWithPhoneTask calls.
package app.auth;

import com.google.firebase.FirebaseApp;

import session.SignedInUser;

public final class UserFactory {
    private UserFactory() {
    }

    public static SignedInUser createUser(FirebaseApp app, Object userInfo) {
        return new SignedInUser();
    }
}
