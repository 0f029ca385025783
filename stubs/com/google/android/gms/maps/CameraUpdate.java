package com.google.android.gms.maps;

import android.os.IBinder;

import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.ObjectWrapper;

/**
 * Stand-in for the maps SDK's CameraUpdate (not served): fit the camera to a box, or zoom. It is
 * itself the wrapped object that the map delegate (map/delegate/GoogleMapDelegate) takes.
 */
public final class CameraUpdate implements ObjectWrapper {
    /** The box to fit; null for a zoom update. */
    public final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public ObjectWrapper wrapped() {
        return this;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
