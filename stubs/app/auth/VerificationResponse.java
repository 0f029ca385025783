// Stand-in for Firebase Auth's email-verification response (not served) app/auth/AuthCallback gets; no field is read.
package app.auth;

public class VerificationResponse {
}
