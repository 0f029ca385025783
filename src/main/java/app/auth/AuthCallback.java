/*
 * Turns the outcome of one auth call into a reply on an AuthResponder. The fixed type picks which
 * response class the success result is cast to and which client method gets it: 0 is
 * create-auth-uri, 1 is token, 2 is email verification, and any other value is set-account-info.
 * Failures are converted to a Status from their message and passed to onFailure. A RemoteException
 * from the client is logged on the responder's logger and not rethrown, so the caller of onSuccess
 * never sees it.
 */
package app.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import errors.StatusFactory;

public final class AuthCallback implements ResultListener {
    /**
     * Target of every reply; its client and logger are used on success, its onFailure on error.
     */
    public final AuthResponder callback;
    // Selects which kind of response is forwarded to the callback.
    public final int type;

    public AuthCallback(AuthResponder authResponder, int type) {
        this.type = type;
        this.callback = authResponder;
    }

    @Override
    public final void onError(String message) {
        // Each branch builds the Status the same way, so failure handling does not depend on type.
        int i = this.type;
        String str = message;
        Status status;
        switch (i) {
            case 0:
                status = StatusFactory.fromMessage(str);
                this.callback.onFailure(status);
                return;
            case 1:
                status = StatusFactory.fromMessage(str);
                this.callback.onFailure(status);
                return;
            case 2:
                status = StatusFactory.fromMessage(str);
                this.callback.onFailure(status);
                return;
            default:
                status = StatusFactory.fromMessage(str);
                this.callback.onFailure(status);
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        Object obj = result;
        AuthResponder authResponder;
        int i = this.type;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the result does not match the type given
                // at construction.
                DeleteResponse deleteResponse = (DeleteResponse) obj;
                authResponder = this.callback;
                // Throws NullPointerException when no responder was supplied, before the client is
                // touched.
                Objects.requireNonNull(authResponder);
                try {
                    authResponder.client.onCreateAuthUriResponse(deleteResponse);
                    return;
                } catch (RemoteException e) {
                    authResponder.logger.error("RemoteException when sending create auth uri response.", e);
                    return;
                }
            case 1:
                IdTokenRequest idTokenRequest = (IdTokenRequest) obj;
                authResponder = this.callback;
                Objects.requireNonNull(authResponder);
                try {
                    authResponder.client.onTokenResult(idTokenRequest);
                    return;
                } catch (RemoteException e) {
                    authResponder.logger.error("RemoteException when sending token result.", e);
                    return;
                }
            case 2:
                // The cast only checks the result's class; the client method takes no argument, so
                // the response itself is not sent.
                VerificationResponse verificationResponse = (VerificationResponse) obj;
                authResponder = this.callback;
                Objects.requireNonNull(authResponder);
                try {
                    authResponder.client.onEmailVerificationResponse();
                    return;
                } catch (RemoteException e) {
                    authResponder.logger.error("RemoteException when sending email verification response.", e);
                    return;
                }
            default:
                // Reached for every type other than 0, 1 or 2, so for example type 7 also expects
                // a SetAccountInfoResponse.
                SetAccountInfoResponse setAccountInfoResponse = (SetAccountInfoResponse) obj;
                authResponder = this.callback;
                // Only the account's local id is forwarded, not the whole response.
                String localId = setAccountInfoResponse.localId;
                Objects.requireNonNull(authResponder);
                try {
                    authResponder.client.onSetAccountInfoResponse(localId);
                    return;
                } catch (RemoteException e) {
                    authResponder.logger.error("RemoteException when sending set account info response.", e);
                    return;
                }
        }
    }
}
