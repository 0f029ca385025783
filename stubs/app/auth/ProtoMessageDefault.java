// Stand-in for a protobuf-lite message in Firebase Auth (not served): the default instance app/auth's copies call.
package app.auth;

public final class ProtoMessageDefault {
    private static final ProtoMessageDefault DEFAULT_INSTANCE = new ProtoMessageDefault();

    public static ProtoMessageDefault getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
