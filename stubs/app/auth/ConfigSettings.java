// Stand-in for a protobuf-lite message in Firebase Auth (not served): the default instance app/auth's copies call.
package app.auth;

public final class ConfigSettings {
    private static final ConfigSettings DEFAULT_INSTANCE = new ConfigSettings();

    public static ConfigSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
