/*
 * Rebuilds a SignInResponse from a headed parcel block, reading field 1 as a SignInResult and
 * skipping every other field.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        SignInResult signInResult = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id. If field 1 is missing,
            // signInResult stays null.
            if ((char) readInt != 1) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                signInResult = ParcelReader.readParcelable(parcel, readInt, SignInResult.CREATOR);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new SignInResponse(signInResult);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInResponse[i];
    }
}
