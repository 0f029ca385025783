package app.prefs;

/**
 * Static slot for a shared instance of this holder.
 */
public final class SessionHolder {
    /**
     * Null until a caller assigns it; this class never sets it.
     */
    public static SessionHolder instance;
}
