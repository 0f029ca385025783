package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maps SDK's LatLngBounds (not served): the box between a south-west and a
 * north-east corner. Parcelable because map/delegate's camera proxy writes it into a parcel.
 */
public final class LatLngBounds implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(southwest.latitude);
        parcel.writeDouble(southwest.longitude);
        parcel.writeDouble(northeast.latitude);
        parcel.writeDouble(northeast.longitude);
    }

    /**
     * Grows a box around the points included, under the fields DirectionsMapFragment reads: a/b
     * the southern/northern latitude, c/d the western/eastern longitude (NaN until a point is in).
     */
    public static final class Builder {
        public double a = Double.POSITIVE_INFINITY;
        public double b = Double.NEGATIVE_INFINITY;
        public double c = Double.NaN;
        public double d = Double.NaN;

        public Builder include(LatLng point) {
            a = Math.min(a, point.latitude);
            b = Math.max(b, point.latitude);
            c = Double.isNaN(c) ? point.longitude : Math.min(c, point.longitude);
            d = Double.isNaN(d) ? point.longitude : Math.max(d, point.longitude);
            return this;
        }
    }
}
