// Play services' SafeParcelReader (stand-in: parcel.ParcelReader) under the names app/auth/SignInResponseCreator uses.
package parcelable;

import android.os.Parcel;

public class ParcelReader extends parcel.ParcelReader {
    public static int validateHeader(Parcel parcel) {
        return readHeader(parcel);
    }
}
