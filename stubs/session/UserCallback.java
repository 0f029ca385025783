// Stand-in for Firebase Auth's user callback (not served), which app/auth/SignInWithPhoneTask calls.
package session;

public interface UserCallback {
    void onUserSignedIn(Object tokenResponse, SignedInUser user);
}
