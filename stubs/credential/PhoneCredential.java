// Stand-in for Firebase Auth's PhoneAuthCredential (not served), which app/auth's copies carry; no field is read.
package credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PhoneCredential> CREATOR = new Parcelable.Creator<PhoneCredential>() {
        @Override
        public PhoneCredential createFromParcel(Parcel parcel) {
            SafeParcelReader.ensureAtEnd(parcel, SafeParcelReader.validateObjectHeader(parcel));
            return new PhoneCredential();
        }

        @Override
        public PhoneCredential[] newArray(int size) {
            return new PhoneCredential[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only an empty header, unlike Firebase Auth's PhoneAuthCredential, which also
        // writes its phone number and code.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
