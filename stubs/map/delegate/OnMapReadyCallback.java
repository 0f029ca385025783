package map.delegate;

import android.os.IInterface;

/**
 * Stand-in for the maps SDK's IOnMapReadyCallback (not served), which map/delegate's
 * MapFragmentDelegate and OnMapReadyCallbackStub name: the binder form of the map-ready callback.
 * Nothing here calls a member of it.
 */
public interface OnMapReadyCallback extends IInterface {
}
