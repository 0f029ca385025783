// Play services' SafeParcelWriter (stand-in: writers.ParcelWriter) under the name app/auth/PhoneSignInParcel uses.
package helpers;

public class ParcelWriter extends writers.ParcelWriter {
}
