/*
 * Carries a phone credential and a token string across a Parcel for phone sign-in. It writes field
 * 1 as the credential and field 2 as the string inside a header that beginHeader opens and
 * finishHeader closes.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import credential.PhoneCredential;
import helpers.ParcelWriter;
import parcel.ParcelableBase;

public final class PhoneSignInParcel extends ParcelableBase {
    public static final Parcelable.Creator<PhoneSignInParcel> CREATOR = new PhoneSignInParcelCreator();
    public final PhoneCredential credential;
    public final String tokenString;

    public PhoneSignInParcel(PhoneCredential credential, String tokenString) {
        this.credential = credential;
        this.tokenString = tokenString;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position must reach finishHeader after the fields are written, so
        // both fields go between these two calls.
        int headerStart = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, this.credential, flags);
        ParcelWriter.writeString(dest, 2, this.tokenString);
        ParcelWriter.finishHeader(dest, headerStart);
    }
}
