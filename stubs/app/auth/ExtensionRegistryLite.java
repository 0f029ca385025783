// protobuf-lite's ExtensionRegistryLite (stand-in: ExtensionLookup) under the name app/auth/AuthRequest2 takes.
package app.auth;

public interface ExtensionRegistryLite extends ExtensionLookup {
}
