package map.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import internal.MapViewDelegate;
import wrapper.ObjectWrapper;

/**
 * Creator of the map delegates.
 */
public interface Creator extends IInterface{
    /**
     * Bootstrap the map.
     * @param resources wrapped object passed to the remote side.
     */
    public void initialize(ObjectWrapper resources);

    /**
     * the map fragment.
     * @param activity wrapped object passed to the remote side.
     * @return  the map fragment.
     * @throws RemoteException if the remote call fails.
     */
    public MapFragmentDelegate newMapFragmentDelegate(ObjectWrapper activity)
            throws  RemoteException;

    /**
     * Map view delegate.
     * @return map view delegate interface.
     * @throws RemoteException if the remote call fails.
     */
    public MapViewDelegate newMapViewDelegate()throws RemoteException;

    /**
     * Gives the factory used to build the wrapped camera updates that the map delegate accepts.
     */
    public CameraUpdateFactoryDelegate newCameraUpdateFactoryDelegate()throws RemoteException;
}
