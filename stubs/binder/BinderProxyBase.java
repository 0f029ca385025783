// Play services' binder proxy base (stand-in: internal.BaseProxy) under the names app/auth/AuthCallbacksProxy uses.
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import internal.BaseProxy;

public class BinderProxyBase extends BaseProxy {
    public BinderProxyBase(IBinder remote, String descriptor, int flags) {
        super(remote, descriptor, flags);
    }

    protected final Parcel obtainParcel() {
        return obtainData();
    }

    /** Sends the call with the flags given at construction (1: one way). */
    protected final void transact(int code, Parcel data) throws RemoteException {
        transactWithReply(code, data).recycle();
    }
}
