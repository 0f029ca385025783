// Stand-in for the Firebase Auth credential (not served) app/auth/CredentialParcel carries; no field is read.
package credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SessionCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionCredential> CREATOR = new Parcelable.Creator<SessionCredential>() {
        @Override
        public SessionCredential createFromParcel(Parcel parcel) {
            SafeParcelReader.ensureAtEnd(parcel, SafeParcelReader.validateObjectHeader(parcel));
            return new SessionCredential();
        }

        @Override
        public SessionCredential[] newArray(int size) {
            return new SessionCredential[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only an empty header, with none of the fields a Firebase Auth credential writes.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
