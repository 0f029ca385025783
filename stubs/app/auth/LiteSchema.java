// Stand-in for protobuf-lite's ExtensionSchemaLite (not served), which app/auth/ExtensionHolder creates.
package app.auth;

public final class LiteSchema extends ExtensionHandler<Object> {
}
