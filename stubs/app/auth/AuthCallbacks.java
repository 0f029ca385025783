// Stand-in for Firebase Auth's IFirebaseAuthCallbacks (not served), which app/auth/AuthCallbacksProxy implements.
package app.auth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import credentials.PhoneCredential;

public interface AuthCallbacks extends IInterface {
    void onAccountChanged(SessionResponse sessionResponse) throws RemoteException;

    void onSecondaryAuth(SessionResponse sessionResponse, AccountResult accountResult) throws RemoteException;

    void onDeleted(DeleteResponse deleteResponse) throws RemoteException;

    void onUserLoaded(UserResponse userResponse) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    void onComplete() throws RemoteException;

    void onSuccess() throws RemoteException;

    void onVerificationId(String verificationId) throws RemoteException;

    void onEmailLink(String email) throws RemoteException;

    void onCredential(PhoneCredential credential) throws RemoteException;

    void onPhoneNumber(String phoneNumber) throws RemoteException;

    void onStatusCredential(Status status, PhoneCredential credential) throws RemoteException;

    void onCancel() throws RemoteException;

    void onProvider(MfaRequest mfaRequest) throws RemoteException;

    void onRecaptchaResult(RecaptchaRequest recaptchaRequest) throws RemoteException;
}
