// Stand-in for protobuf-lite's byte input (not served) that app/auth's messages take; no member is called.
package app.auth;

public interface BytesInput {
}
