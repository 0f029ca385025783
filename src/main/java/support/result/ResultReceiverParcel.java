/*
 * Carries an IResultReceiver binder inside a Parcel so result callbacks can cross process
 * boundaries. Writing creates a local stub on first use, which forwards send calls to
 * onReceiveResult. Reading resolves the binder to the in-process receiver or to a proxy.
 */
package support.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ResultReceiverParcel implements Parcelable {
    /**
     * Rebuilds instances from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ResultReceiverParcel> CREATOR = new Parcelable.Creator<ResultReceiverParcel>() {
        @Override
        public final ResultReceiverParcel createFromParcel(Parcel in) {
            return new ResultReceiverParcel(in);
        }

        @Override
        public final ResultReceiverParcel[] newArray(int size) {
            return new ResultReceiverParcel[size];
        }
    };

    /**
     * Null until a write creates a local stub, or set from the binder read in the Parcel
     * constructor.
     */
    public IResultReceiver receiver;

    public final class LocalResultReceiver extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            ResultReceiverParcel.this.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Does nothing here. Subclasses override it to handle results that arrive through the local
     * stub.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public ResultReceiverParcel(Parcel in) {
        // A null binder leaves receiver null, so a later write creates a fresh local stub.
        IBinder binder = in.readStrongBinder();
        IResultReceiver remote;
        if (binder == null) {
            remote = null;
        } else {
            // Use the in-process receiver directly when the binder is local, otherwise wrap it in a proxy.
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            remote = local != null && local instanceof IResultReceiver ? (IResultReceiver) local : IResultReceiver.Stub.asInterface(binder);
        }
        this.receiver = remote;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Synchronized so that concurrent writes create at most one local stub and all write the
        // same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalResultReceiver();
            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    @Override
    public final int describeContents() {
        // Returns 0 because a binder is not a file descriptor.
        return 0;
    }
}
