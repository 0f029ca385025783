// Play services' parcel helper (stand-in: internal.ParcelHelper) under the name app/auth/AuthCallbacksStub uses.
package app.auth;

public final class ParcelHelper extends internal.ParcelHelper {
}
