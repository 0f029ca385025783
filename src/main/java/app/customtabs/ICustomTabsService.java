/*
 * Client side of a Binder interface with three calls. Proxy wraps a remote IBinder. Each call
 * writes the interface token and its arguments into a pooled Parcel, makes a synchronous transact
 * with the method's code, rethrows any remote exception, and reads an int reply as a boolean. Both
 * parcels go back to the pool whatever the outcome.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {

    abstract class Stub extends Binder implements ICustomTabsService {
        public Stub() {
        }

        public static final int INTERFACE_CODE = 0;

        /**
         * Lives in the caller's process and turns each interface method into one transaction on
         * the remote binder.
         */
        public static final class Proxy implements ICustomTabsService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The cast means a non-null callback must be an ICustomTabsCallback.Stub, or a
                    // ClassCastException is thrown before anything is sent.
                    data.writeStrongBinder(callback != null ? (ICustomTabsCallback.Stub) callback : null);
                    // presence flag for the Uri that follows
                    data.writeInt(1);
                    // The Uri is written unconditionally, so a null uri throws
                    // NullPointerException here.
                    uri.writeToParcel(data, 0);
                    // absent optional value
                    data.writeInt(0);
                    data.writeTypedList(null);
                    // Transaction code 4 selects mayLaunchUrl on the receiving side. Flags 0 makes
                    // this a blocking two-way call that fills reply.
                    remote.transact(4, data, reply, 0);
                    // Must come before readInt: it throws if the remote side wrote an exception,
                    // and otherwise moves past the reply's status header.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Runs on success and on exception alike, so neither obtained Parcel leaks
                    // from the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean warmup() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A zero long argument follows the token. The receiving side reads it before
                    // producing its boolean.
                    data.writeLong(0L);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Unlike mayLaunchUrl there is no null check, but casting null still yields
                    // null, so a null callback is written as a null binder.
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Lets Binder infrastructure unwrap this proxy back to the raw remote object.
                return this.remote;
            }
        }
    }

    boolean warmup() throws RemoteException;

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri) throws RemoteException;
}
