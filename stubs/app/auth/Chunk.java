// Stand-in for protobuf-lite's ByteString (not served), which app/auth/ProtoRequest returns; no member is called.
package app.auth;

public interface Chunk {
}
