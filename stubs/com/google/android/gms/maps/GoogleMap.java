package com.google.android.gms.maps;

import android.os.IBinder;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import internal.MarkerDelegate;
import internal.PolylineDelegate;

import java.util.ArrayList;
import java.util.List;

import map.delegate.GoogleMapDelegate;

import wrapper.ObjectWrapper;

/**
 * Stand-in for the maps SDK's GoogleMap (not served; it draws Google's map tiles): keeps what is
 * put on the map and each camera update, in order, and draws nothing. It is its own delegate
 * (map/delegate/GoogleMapDelegate, reached as the field delegate), with no binder.
 */
public final class GoogleMap implements GoogleMapDelegate {
    public final GoogleMapDelegate delegate = this;
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final List<CameraUpdate> cameraUpdates = new ArrayList<>();

    /** There is no animation: the camera goes straight to the update. */
    @Override
    public void animateCamera(ObjectWrapper cameraUpdate) {
        moveCamera(cameraUpdate);
    }

    @Override
    public void moveCamera(ObjectWrapper cameraUpdate) {
        cameraUpdates.add((CameraUpdate) cameraUpdate);
    }

    /** The marker is kept in markers; there is no marker object to hand back. */
    @Override
    public MarkerDelegate addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
        return null;
    }

    /** The line is kept in polylines; there is no line object to hand back. */
    @Override
    public PolylineDelegate addPolyline(PolylineOptions polylineOptions) {
        polylines.add(polylineOptions);
        return null;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
