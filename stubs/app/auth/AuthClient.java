// Stand-in for Firebase Auth's API client (not served), named by app/auth/SignInWithPhoneTask; no member is called.
package app.auth;

public interface AuthClient {
}
