package com.google.android.gms.maps;

import android.os.IBinder;

import com.google.android.gms.maps.model.LatLngBounds;

import map.delegate.CameraUpdateFactoryDelegate;

/**
 * Stand-in for the maps SDK's CameraUpdateFactory (not served). It is its own delegate
 * (map/delegate/CameraUpdateFactoryDelegate, the name DirectionsMapFragment reaches it by), made
 * in this process with no binder.
 */
public final class CameraUpdateFactory implements CameraUpdateFactoryDelegate {
    public static final CameraUpdateFactory delegate = new CameraUpdateFactory();

    private CameraUpdateFactory() {
    }

    /**
     * Size and padding are ignored here; the maps SDK fits the box within them.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return delegate.newLatLngBoundsCameraUpdate(bounds, width, height, padding);
    }

    /** A zoom update: it has no box. */
    @Override
    public CameraUpdate zoomTo() {
        return new CameraUpdate(null);
    }

    @Override
    public CameraUpdate newLatLngBoundsCameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(bounds);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
