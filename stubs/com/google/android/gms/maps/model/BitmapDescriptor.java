package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps SDK's BitmapDescriptor (not served): the image a marker is drawn with. The
 * stand-in map draws nothing, so it keeps no image.
 */
public final class BitmapDescriptor {
}
