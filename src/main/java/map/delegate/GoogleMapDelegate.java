package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import internal.MarkerDelegate;
import internal.PolylineDelegate;
import model.MarkerOptions;
import model.PolylineOptions;
import wrapper.ObjectWrapper;

/**
 * Map operations forwarded to the remote map; the camera calls take a wrapped camera update.
 */
public interface GoogleMapDelegate extends IInterface{
    void animateCamera(ObjectWrapper cameraUpdate);

    void moveCamera(ObjectWrapper cameraUpdate);

    /**
     * May return null when the remote side sends back no binder.
     */
    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

    PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;
}
