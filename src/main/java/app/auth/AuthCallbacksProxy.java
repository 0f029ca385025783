/*
 * Binder proxy that forwards authentication callbacks across processes. Each method gets a parcel
 * from the base, writes its arguments in a fixed order and sends it with its own transaction code.
 * The receiving side must read the same codes in the same argument order.
 */
package app.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import binder.BinderProxyBase;
import credentials.PhoneCredential;

/**
 * Codes 1 to 15 are each used by exactly one method: 1 onAccountChanged, 2 onSecondaryAuth, 3
 * onDeleted, 4 onUserLoaded, 5 onStatus, 6 onComplete, 7 onSuccess, 8 onVerificationId, 9
 * onEmailLink, 10 onCredential, 11 onPhoneNumber, 12 onStatusCredential, 13 onCancel, 14
 * onProvider, 15 onRecaptchaResult.
 */
public final class AuthCallbacksProxy extends BinderProxyBase implements AuthCallbacks {
    public AuthCallbacksProxy(IBinder iBinder) {
        // The descriptor names the remote interface and must match the descriptor on the receiving
        // side.
        super(iBinder, "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks", 1);
    }

    @Override
    public final void onSecondaryAuth(SessionResponse sessionResponse, AccountResult accountResult) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, sessionResponse);
        ParcelHelper.writeParcelable(parcel, accountResult);
        transact(2, parcel);
    }

    @Override
    public final void onVerificationId(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(8, parcel);
    }

    @Override
    public final void onRecaptchaResult(RecaptchaRequest recaptchaRequest) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, recaptchaRequest);
        transact(15, parcel);
    }

    @Override
    public final void onUserLoaded(UserResponse userResponse) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, userResponse);
        transact(4, parcel);
    }

    @Override
    public final void onComplete() throws RemoteException {
        // This callback takes no arguments, so the parcel from obtainParcel is sent with nothing
        // added.
        transact(6, obtainParcel());
    }

    @Override
    public final void onEmailLink(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(9, parcel);
    }

    @Override
    public final void onCancel() throws RemoteException {
        transact(13, obtainParcel());
    }

    @Override
    public final void onSuccess() throws RemoteException {
        transact(7, obtainParcel());
    }

    @Override
    public final void onCredential(PhoneCredential credential) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, credential);
        transact(10, parcel);
    }

    @Override
    public final void onDeleted(DeleteResponse deleteResponse) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, deleteResponse);
        transact(3, parcel);
    }

    @Override
    public final void onAccountChanged(SessionResponse sessionResponse) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, sessionResponse);
        transact(1, parcel);
    }

    @Override
    public final void onProvider(MfaRequest mfaRequest) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, mfaRequest);
        transact(14, parcel);
    }

    @Override
    public final void onStatus(Status status) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, status);
        transact(5, parcel);
    }

    @Override
    public final void onStatusCredential(Status status, PhoneCredential credential) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, status);
        ParcelHelper.writeParcelable(parcel, credential);
        transact(12, parcel);
    }

    @Override
    public final void onPhoneNumber(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(11, parcel);
    }
}
