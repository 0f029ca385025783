package app.ui;

/**
 * Starts a text with a fixed prefix, for example an amount after "Rs. ".
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Callers append the rest of the text after the prefix.
     */
    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }
}
