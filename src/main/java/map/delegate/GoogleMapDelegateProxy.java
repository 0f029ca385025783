/*
 * Forwards map calls to a remote map over a binder. Each method packs its arguments into a Parcel
 * from obtainData and sends it under a fixed transaction code. addMarker and addPolyline then read
 * a binder from the reply and turn it into a delegate. The camera methods send one-way and read
 * nothing back.
 */
package map.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import internal.BaseProxy;
import internal.MarkerDelegate;
import internal.MarkerDelegateProxy;
import internal.ParcelHelper;
import internal.PolylineDelegate;
import internal.PolylineDelegateProxy;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import wrapper.ObjectWrapper;

public final class GoogleMapDelegateProxy extends BaseProxy implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 0);
    }

    @Override
    public final PolylineDelegate addPolyline(PolylineOptions options) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, options);
        Parcel reply = transactWithReply(9, data);
        IBinder binder = reply.readStrongBinder();
        PolylineDelegate polyline;
        // A null binder from the remote side yields a null polyline rather than a proxy.
        if (binder == null) {
            polyline = null;
        } else {
            // When the binder's object lives in this process, that local object is used directly;
            // otherwise the binder is wrapped in a proxy.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
            polyline = local instanceof PolylineDelegate ? (PolylineDelegate) local : new PolylineDelegateProxy(binder);
        }
        // The reply is recycled only after the binder has been read out of it.
        reply.recycle();
        return polyline;
    }

    @Override
    public final MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, markerOptions);
        Parcel reply = transactWithReply(11, data);
        IBinder binder = reply.readStrongBinder();
        MarkerDelegate marker;
        if (binder == null) {
            marker = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            marker = local instanceof MarkerDelegate ? (MarkerDelegate) local : new MarkerDelegateProxy(binder);
        }
        reply.recycle();
        return marker;
    }

    @Override
    public final void moveCamera(ObjectWrapper cameraUpdate) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, cameraUpdate);
        // Same payload as animateCamera; only the code, 4 here against 5, separates the two calls.
        transactNoReply(4, data);
    }

    @Override
    public final void animateCamera(ObjectWrapper cameraUpdate) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, cameraUpdate);
        transactNoReply(5, data);
    }
}
