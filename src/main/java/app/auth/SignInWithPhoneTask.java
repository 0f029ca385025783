/*
 * Runs a phone-number sign-in as an API call. The constructor wraps the credential and token in a
 * PhoneSignInParcel. getApiMethod supplies the remote dispatch, and doExecute builds the signed-in
 * user from inherited state once the call has returned.
 */
package app.auth;

import java.util.Objects;

import credential.PhoneCredential;
import helpers.CallDispatcher;
import session.SignInResult;
import session.SignedInUser;
import session.UserCallback;
import tasks.ApiCall;

public final class SignInWithPhoneTask extends ApiCallTask<Object, UserCallback> {
    public final PhoneSignInParcel request;

    public SignInWithPhoneTask(PhoneCredential phoneAuthCredential, String tokenString) {
        super(2);
        // Fails fast with a NullPointerException before a parcel is built around a missing
        // credential.
        Objects.requireNonNull(phoneAuthCredential, "null reference");
        this.request = new PhoneSignInParcel(phoneAuthCredential, tokenString);
    }

    @Override
    public final ApiCall<AuthClient, Object> getApiMethod() {
        ApiCall.Builder builder = ApiCall.builder();
        builder.remoteCall = new CallDispatcher(this, 14);
        return builder.build();
    }

    @Override
    public final String getMethodName() {
        return "signInWithPhoneNumber";
    }

    @Override
    public final void doExecute() {
        // Relies on appInstance, userInfo and tokenResponse having been set before doExecute runs;
        // the callback hears of the user before the task completes.
        SignedInUser user = UserFactory.createUser(this.appInstance, this.userInfo);
        this.callback.onUserSignedIn(this.tokenResponse, user);
        complete(new SignInResult(user));
    }
}
