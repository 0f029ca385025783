// Stand-in for Firebase Auth's set-account-info response (not served): the field app/auth/AuthCallback reads.
package app.auth;

public class SetAccountInfoResponse {
    public String localId;
}
