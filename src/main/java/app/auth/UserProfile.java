/*
 * Parcelable user profile of seven strings: provider, local id, email, display name, photo URL and
 * two tokens. The no-argument constructor leaves every field null, and the other constructor sets
 * all seven.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelableBase;
import writers.ParcelWriter;

public final class UserProfile extends ParcelableBase {
    public static final Parcelable.Creator<UserProfile> CREATOR = new UserProfileCreator();
    public String displayName;
    public String email;
    public String idToken;
    public String localId;
    public String photoUrl;
    public String providerId;
    public String refreshToken;

    public UserProfile() {
    }

    public UserProfile(String providerId, String localId, String email, String displayName, String photoUrl, String idToken, String refreshToken) {
        this.providerId = providerId;
        this.localId = localId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids run from 2 to 8 in constructor order, and no field uses 1. The matching
        // CREATOR must read these same ids.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, providerId);
        ParcelWriter.writeString(parcel, 3, localId);
        ParcelWriter.writeString(parcel, 4, email);
        ParcelWriter.writeString(parcel, 5, displayName);
        ParcelWriter.writeString(parcel, 6, photoUrl);
        ParcelWriter.writeString(parcel, 7, idToken);
        ParcelWriter.writeString(parcel, 8, refreshToken);
        ParcelWriter.finishHeader(parcel, header);
    }
}
