package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps SDK's PolylineOptions (not served): the points of a line, its width in
 * pixels and its colour, under the fields DirectionsMapFragment sets. Parcelable because
 * map/delegate's map proxy writes it into a parcel.
 */
public final class PolylineOptions implements Parcelable {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10f;
    public int color = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(points.size());
        for (LatLng point : points) {
            parcel.writeDouble(point.latitude);
            parcel.writeDouble(point.longitude);
        }
        parcel.writeFloat(width);
        parcel.writeInt(color);
    }
}
