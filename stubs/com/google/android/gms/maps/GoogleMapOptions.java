package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maps SDK's GoogleMapOptions (not served), which map/delegate's
 * MapFragmentDelegate names. The stand-in map has no options to carry.
 */
public final class GoogleMapOptions implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
