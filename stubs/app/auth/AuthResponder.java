// Stand-in for Firebase Auth's responder (not served), to which app/auth/AuthCallback routes results.
package app.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class AuthResponder {
    public final Client client;
    public final Logger logger;

    public AuthResponder(Client client, Logger logger) {
        this.client = client;
        this.logger = logger;
    }

    public void onFailure(Status status) {
        try {
            client.onFailure(status);
        } catch (RemoteException e) {
            logger.error("RemoteException when sending failure result.", e);
        }
    }

    public interface Client {
        void onCreateAuthUriResponse(DeleteResponse response) throws RemoteException;

        void onTokenResult(IdTokenRequest result) throws RemoteException;

        void onEmailVerificationResponse() throws RemoteException;

        void onSetAccountInfoResponse(String localId) throws RemoteException;

        void onFailure(Status status) throws RemoteException;
    }

    public interface Logger {
        void error(String message, Throwable error);
    }
}
