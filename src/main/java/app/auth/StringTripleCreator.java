/*
 * Rebuilds a StringTripleParcel from a Parcel by reading tagged fields until the header's end
 * position. Ids 1, 2 and 3 fill the three strings in any order; other ids are skipped.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class StringTripleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new StringTripleParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel stay null in the result.
        String providerId = null;
        int end = ParcelReader.readHeader(parcel);
        String sessionToken = null;
        String tenantId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the field header hold the field id; if an id repeats, the last
            // value read wins.
            switch ((char) header) {
                case 1:
                    providerId = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    sessionToken = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    tenantId = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still be read.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position from the header.
        ParcelReader.checkEnd(parcel, end);
        return new StringTripleParcel(providerId, sessionToken, tenantId);
    }
}
