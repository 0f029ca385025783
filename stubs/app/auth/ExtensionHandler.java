// Stand-in for protobuf-lite's ExtensionSchema (not served), which app/auth/ExtensionHolder holds.
package app.auth;

public abstract class ExtensionHandler<T> {
}
