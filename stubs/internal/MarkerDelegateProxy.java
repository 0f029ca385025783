package internal;

import android.os.IBinder;

/**
 * Stand-in for the maps SDK's IMarkerDelegate proxy (not served), which
 * map/delegate/GoogleMapDelegateProxy makes for a marker that lives in another process.
 */
public final class MarkerDelegateProxy extends BaseProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 0);
    }
}
