package internal;

import android.os.IInterface;

/**
 * Stand-in for the maps SDK's IMapViewDelegate (not served), as map/delegate/Creator returns it.
 * Nothing calls a member of it.
 */
public interface MapViewDelegate extends IInterface {
}
