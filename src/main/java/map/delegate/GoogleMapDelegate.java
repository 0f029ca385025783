/*
 * Declares map calls made across a binder: moving or animating the camera by a wrapped update, and
 * adding markers and polylines that come back as their own delegates.
 */
package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import internal.MarkerDelegate;
import internal.PolylineDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import wrapper.ObjectWrapper;

public interface GoogleMapDelegate extends IInterface{
    /**
     * Takes wrapped updates such as those CameraUpdateFactoryDelegate returns.
     */
    void animateCamera(ObjectWrapper cameraUpdate) throws RemoteException;

    void moveCamera(ObjectWrapper cameraUpdate) throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

    PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;
}
