// Stand-in for the Firebase Auth response (not served) that app/auth/SignInResponseCreator makes; nothing reads it.
package app.auth;

public class SignInResponse {
    public SignInResponse(SignInResult result) {
    }
}
