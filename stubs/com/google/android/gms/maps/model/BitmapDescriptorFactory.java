package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the maps SDK's BitmapDescriptorFactory (not served): makes a marker image from a
 * bitmap.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
