// Stand-in for the creator app/auth/UserProfile names but does not hold: reads the fields 2-8 it writes.
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class UserProfileCreator implements Parcelable.Creator<UserProfile> {
    @Override
    public UserProfile createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String[] fields = new String[9];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = (char) header;
            if (id >= 2 && id <= 8) {
                fields[id] = ParcelReader.readString(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new UserProfile(fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8]);
    }

    @Override
    public UserProfile[] newArray(int size) {
        return new UserProfile[size];
    }
}
