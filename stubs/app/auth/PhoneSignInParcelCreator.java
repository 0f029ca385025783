// Stand-in for the creator app/auth/PhoneSignInParcel names but does not hold: reads the fields it writes.
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import credential.PhoneCredential;
import parcel.ParcelReader;

public final class PhoneSignInParcelCreator implements Parcelable.Creator<PhoneSignInParcel> {
    @Override
    public PhoneSignInParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        PhoneCredential credential = null;
        String tokenString = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header == 1) {
                credential = ParcelReader.readParcelable(parcel, header, PhoneCredential.CREATOR);
            } else if ((char) header == 2) {
                tokenString = ParcelReader.readString(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new PhoneSignInParcel(credential, tokenString);
    }

    @Override
    public PhoneSignInParcel[] newArray(int size) {
        return new PhoneSignInParcel[size];
    }
}
