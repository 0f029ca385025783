// Stand-in for a protobuf-lite message in Firebase Auth (not served): the default instance app/auth's copies call.
package app.auth;

public final class TokenSettings {
    private static final TokenSettings DEFAULT_INSTANCE = new TokenSettings();

    public static TokenSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
