package com.google.android.gms.maps;

import android.os.IBinder;

import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.ObjectWrapper;

/**
 * Stand-in for the maps SDK's CameraUpdate (not served): fit the camera to a box, or set its zoom
 * level. It is itself the wrapped object that the map delegate (map/delegate/GoogleMapDelegate)
 * takes.
 */
public final class CameraUpdate implements ObjectWrapper {
    /** The box to fit, with the view's size and padding in pixels; null for a zoom update. */
    public final LatLngBounds bounds;
    public final int width;
    public final int height;
    public final int padding;
    /** The zoom level to set; NaN for a box update. */
    public final float zoom;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding, float zoom) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.zoom = zoom;
    }

    public ObjectWrapper wrapped() {
        return this;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
