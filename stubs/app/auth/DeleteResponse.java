// Stand-in for a Firebase Auth parcel (not served) app/auth/AuthCallbacksProxy sends; the SDK's subclass has the fields.
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class DeleteResponse extends AbstractSafeParcelable {
}
