package app.auth;

public final class AuthException extends Exception {
    public AuthException(String str) {
        super(str);
    }

    public AuthException(String str, Throwable cause) {
        super(str, cause);
    }
}
