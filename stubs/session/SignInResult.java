// Stand-in for Firebase Auth's sign-in result (not served), with which app/auth/SignInWithPhoneTask completes; nothing
// reads it.
package session;

public class SignInResult {
    /**
     * Drops the user; Firebase Auth's result keeps it for getUser.
     */
    public SignInResult(SignedInUser user) {
    }
}
