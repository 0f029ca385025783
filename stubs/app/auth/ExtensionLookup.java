// Stand-in for protobuf-lite's ExtensionRegistryLite (not served), which app/auth/AuthRequest takes.
package app.auth;

public interface ExtensionLookup {
}
