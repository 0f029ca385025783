// Stand-in for the creator app/auth/CredentialParcel names but does not hold: reads the fields it writes.
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import credentials.SessionCredential;
import parcel.ParcelReader;

public final class CredentialCreator implements Parcelable.Creator<CredentialParcel> {
    @Override
    public CredentialParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        SessionCredential credential = null;
        String sessionId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header == 1) {
                credential = ParcelReader.readParcelable(parcel, header, SessionCredential.CREATOR);
            } else if ((char) header == 2) {
                sessionId = ParcelReader.readString(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new CredentialParcel(credential, sessionId);
    }

    @Override
    public CredentialParcel[] newArray(int size) {
        return new CredentialParcel[size];
    }
}
