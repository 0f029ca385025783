// Play services' parcel helper (stand-in: internal.ParcelHelper) under the name app/auth/AuthCallbacksProxy uses.
package app.auth;

public final class ParcelHelper extends internal.ParcelHelper {
}
