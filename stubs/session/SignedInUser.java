// Stand-in for Firebase Auth's signed-in user (not served), which app/auth/SignInWithPhoneTask makes.
package session;

import com.google.firebase.FirebaseApp;

public class SignedInUser {
    public final FirebaseApp app;
    public final Object userInfo;

    public SignedInUser(FirebaseApp app, Object userInfo) {
        this.app = app;
        this.userInfo = userInfo;
    }
}
