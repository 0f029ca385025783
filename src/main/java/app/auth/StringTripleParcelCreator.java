package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class StringTripleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new StringTripleParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int t = ParcelReader.readHeader(parcel);
        String str2 = null;
        String str3 = null;
        while (parcel.dataPosition() < t) {
            int n = parcel.readInt();
            switch ((char) n) {
                case 1:
                    str = ParcelReader.readString(parcel, n);
                    break;
                case 2:
                    str2 = ParcelReader.readString(parcel, n);
                    break;
                case 3:
                    str3 = ParcelReader.readString(parcel, n);
                    break;
                default:
                    ParcelReader.skipField(parcel, n);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, t);
        return new StringTripleParcel(str, str2, str3);
    }
}
