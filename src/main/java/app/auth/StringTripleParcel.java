/*
 * Parcelable holding a provider id, a session token and a tenant id, written as a headed block of
 * numbered string fields.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelableBase;
import writers.ParcelWriter;

public final class StringTripleParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringTripleParcel> CREATOR = new StringTripleCreator();
    public final String providerId;
    public final String sessionToken;
    public final String tenantId;

    public StringTripleParcel(String providerId, String sessionToken, String tenantId) {
        this.providerId = providerId;
        this.sessionToken = sessionToken;
        this.tenantId = tenantId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 3 follow constructor order and must match what CREATOR reads. The header value
        // closes the block in finishHeader.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, providerId);
        ParcelWriter.writeString(parcel, 2, sessionToken);
        ParcelWriter.writeString(parcel, 3, tenantId);
        ParcelWriter.finishHeader(parcel, header);
    }
}
