package internal;

import android.os.IInterface;

/**
 * Stand-in for the maps SDK's IPolylineDelegate (not served): the map's handle on one polyline, as
 * map/delegate/GoogleMapDelegate returns it. Nothing calls a member of it.
 */
public interface PolylineDelegate extends IInterface {
}
