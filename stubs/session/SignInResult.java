// Stand-in for Firebase Auth's sign-in result (not served), with which app/auth/SignInWithPhoneTask completes.
package session;

public class SignInResult {
    public final SignedInUser user;

    public SignInResult(SignedInUser user) {
        this.user = user;
    }
}
