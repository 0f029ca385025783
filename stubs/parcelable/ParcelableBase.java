// Play services' AbstractSafeParcelable (served) under the name app/auth's parcels extend.
package parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ParcelableBase extends AbstractSafeParcelable {
}
