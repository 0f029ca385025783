package map.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLngBounds;

import internal.BaseProxy;
import internal.ParcelHelper;
import wrapper.ObjectWrapper;

/**
 * Each method writes arguments in a fixed order and sends a fixed transaction code that the remote
 * interface must match.
 */
public final class CameraUpdateFactoryDelegateProxy extends BaseProxy implements CameraUpdateFactoryDelegate {

    public CameraUpdateFactoryDelegateProxy(IBinder remote) {
        // This descriptor must equal the remote interface name, or the remote side will reject the
        // call.
        super(remote, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 0);
    }

    @Override
    public final ObjectWrapper zoomTo() throws RemoteException {
        Parcel data = obtainData();
        // The zoom level is hard-coded, so every call asks for the same level.
        data.writeFloat(5.0f);
        Parcel reply = transactWithReply(4, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The binder is read before the reply is recycled; reading after recycling would be
        // invalid.
        reply.recycle();
        return result;
    }

    /**
     * Camera update instance.
     * @param bounds latlngbounds.
     * @param width map view width.
     * @param height map view height.
     * @param padding padding around the bounds.
     * @return camera update instance.
     * @throws RemoteException if the remote call fails.
     */
    @Override
    public final ObjectWrapper newLatLngBoundsCameraUpdate(
            LatLngBounds bounds,
            int width,
            int height,
            int padding
    ) throws RemoteException {
        Parcel data = obtainData();
        // Bounds go first, then width, height and padding; changing this order breaks decoding on
        // the remote side.
        ParcelHelper.writeParcelable(data, bounds);
        data.writeInt(width);
        data.writeInt(height);
        data.writeInt(padding);
        Parcel reply = transactWithReply(11, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
