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
        int end = ParcelReader.readHeader(parcel);
        AccountInfo accountInfo = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != '\u0002') {
                ParcelReader.skipField(parcel, header);
            } else {
                accountInfo = ParcelReader.readParcelable(parcel, header, AccountInfo.CREATOR);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new WrapperParcel(accountInfo);
    }
}
