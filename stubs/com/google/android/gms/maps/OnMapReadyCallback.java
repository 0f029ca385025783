package com.google.android.gms.maps;

/**
 * Stand-in for the maps SDK's OnMapReadyCallback (not served): told when the map can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
