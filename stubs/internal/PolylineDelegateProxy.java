package internal;

import android.os.IBinder;

/**
 * Stand-in for the maps SDK's IPolylineDelegate proxy (not served), which
 * map/delegate/GoogleMapDelegateProxy makes for a polyline that lives in another process.
 */
public final class PolylineDelegateProxy extends BaseProxy implements PolylineDelegate {
    public PolylineDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 0);
    }
}
