package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.ObjectWrapper;

/**
 * IInterface for camera position update.
 */
public interface CameraUpdateFactoryDelegate extends IInterface{
    /**
     * Returns a wrapped camera update to zoom level 5.0; the proxy always sends that fixed level
     * rather than a single step.
     */
    ObjectWrapper zoomTo() throws RemoteException;

    /**
     * Width, height and padding travel as plain ints after the bounds, in that order.
     */
    ObjectWrapper newLatLngBoundsCameraUpdate(
            LatLngBounds bounds,
            int width,
            int height,
            int padding
    ) throws RemoteException;

}
