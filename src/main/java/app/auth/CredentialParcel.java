/*
 * Parcelable pair of a session credential and a session id, written as a headed block of numbered
 * fields.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import credentials.SessionCredential;
import parcelable.ParcelableBase;
import writers.ParcelWriter;

public final class CredentialParcel extends ParcelableBase {
    public static final Parcelable.Creator<CredentialParcel> CREATOR = new CredentialCreator();
    public final SessionCredential credential;
    public final String sessionId;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 and 2 must match what CREATOR reads. The header value returned here is what
        // finishHeader needs to close the block.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, credential, flags);
        ParcelWriter.writeString(parcel, 2, sessionId);
        ParcelWriter.finishHeader(parcel, header);
    }

    public CredentialParcel(SessionCredential credential, String sessionId) {
        this.credential = credential;
        this.sessionId = sessionId;
    }
}
