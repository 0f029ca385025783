package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class WrapperParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new WrapperParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int t = ParcelReader.readHeader(parcel);
        AccountInfo accountInfo = null;
        while (parcel.dataPosition() < t) {
            int n = parcel.readInt();
            if (((char) n) != '\u0002') {
                ParcelReader.skipField(parcel, n);
            } else {
                accountInfo = ParcelReader.readParcelable(parcel, n, AccountInfo.CREATOR);
            }
        }
        ParcelReader.checkEnd(parcel, t);
        return new WrapperParcel(accountInfo);
    }
}
