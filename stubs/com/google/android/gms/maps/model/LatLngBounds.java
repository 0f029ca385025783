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

    /**
     * No check here; the maps SDK throws when the south-west latitude is above the north-east one.
     */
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
     * Grows a box around the points included, in the fields DirectionsMapFragment reads: the
     * southern/northern latitude, the western/eastern longitude (NaN until a point is in).
     */
    public static final class Builder {
        public double south = Double.POSITIVE_INFINITY;
        public double north = Double.NEGATIVE_INFINITY;
        public double west = Double.NaN;
        public double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Double.isNaN(west) ? point.longitude : Math.min(west, point.longitude);
            east = Double.isNaN(east) ? point.longitude : Math.max(east, point.longitude);
            return this;
        }
    }
}
