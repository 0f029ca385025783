package map.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import wrapper.ObjectWrapper;

/**
 * Remote delegate of a map fragment.
 */
public interface MapFragmentDelegate extends IInterface {

    /**
     * Passes the creation state to the remote fragment.
     * @param paramBundle A bundle.
     */
    public void onCreate(final Bundle paramBundle);

    /**
     * Creates the remote view for the fragment.
     *
     * @param paramLayoutInflater The wrapped layout inflater.
     * @param paramViewGroup The wrapped parent view.
     * @param paramBundle Saved instance state.
     * @return The wrapped view.
     * @throws RemoteException if the remote call fails.
     */
    public ObjectWrapper onCreateView(ObjectWrapper paramLayoutInflater,
                          ObjectWrapper paramViewGroup,
                          Bundle paramBundle)
            throws RemoteException;

    /**
     * Lifecycle calls below are forwarded one-way and return nothing from the remote side.
     */
    public void onDestroy();

    public void onDestroyView();

    /**
     * The callback is sent as a binder, so the remote side calls it back across processes.
     */
    public void getMapAsync(OnMapReadyCallback callback);

    /**
     * The activity travels wrapped, while options and bundle are written as parcelables.
     */
    public void onInflate(
            ObjectWrapper paramActivity, GoogleMapOptions paramGoogleMapOptions,
            Bundle paramBundle);

    public void onLowMemory();

    public void onPause();

    public void onResume();

    /**
     * The remote side may fill the given bundle in place with its saved state.
     */
    public void onSaveInstanceState(Bundle paramBundle)
            throws RemoteException;

    public void onStart();

    public void onStop();
}
