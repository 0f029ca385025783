package internal;

import android.os.IInterface;

/**
 * Stand-in for the maps SDK's IMarkerDelegate (not served): the map's handle on one marker, as
 * map/delegate/GoogleMapDelegate returns it. Nothing calls a member of it.
 */
public interface MarkerDelegate extends IInterface {
}
