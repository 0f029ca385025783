// Stand-in for protobuf-lite's MessageLite (not served), which app/auth's messages implement.
package app.auth;

public interface ProtoMessage {
}
