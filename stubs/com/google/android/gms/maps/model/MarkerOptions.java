package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maps SDK's MarkerOptions (not served): where a marker stands and its title; the
 * stand-in map draws no image. Parcelable because map/delegate's map proxy writes it into a parcel.
 */
public final class MarkerOptions implements Parcelable {
    public LatLng position;
    public String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(position.latitude);
        parcel.writeDouble(position.longitude);
        parcel.writeString(title);
    }
}
