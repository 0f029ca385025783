// Stand-in for the Firebase Auth response (not served) that app/auth/SignInResponseCreator makes.
package app.auth;

public class SignInResponse {
    public final SignInResult result;

    public SignInResponse(SignInResult result) {
        this.result = result;
    }
}
