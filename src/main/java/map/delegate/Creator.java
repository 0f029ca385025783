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
     * @param paramBundle wrapped object passed to the remote side.
     */
    public void initialize(ObjectWrapper paramBundle);

    /**
     * the map fragment.
     * @param paramBundle wrapped object passed to the remote side.
     * @return  the map fragment.
     * @throws RemoteException if the remote call fails.
     */
    public MapFragmentDelegate newMapFragmentDelegate(ObjectWrapper paramBundle)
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
