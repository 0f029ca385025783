// Stand-in for a Firebase Auth token result (not served) app/auth/AuthCallback hands on; no field is read.
package app.auth;

public class IdTokenRequest {
}
