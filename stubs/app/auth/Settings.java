// Stand-in for a protobuf-lite message in Firebase Auth (not served): the default instance app/auth's copies call.
package app.auth;

public final class Settings {
    private static final Settings DEFAULT_INSTANCE = new Settings();

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Settings defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
