package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the maps SDK's BitmapDescriptor (not served): the image a marker is drawn with.
 */
public final class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
