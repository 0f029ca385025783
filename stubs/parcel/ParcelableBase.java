// Play services' AbstractSafeParcelable (served) under the name app/auth/PhoneSignInParcel extends.
package parcel;

public abstract class ParcelableBase extends parcelable.ParcelableBase {
}
