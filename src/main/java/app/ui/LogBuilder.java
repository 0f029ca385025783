/*
 * Starts and passes on the text steps of the error logging chains. begin and start both open a new
 * line, and the two append methods forward to InputHelper.appendAndNext.
 */
package app.ui;

/**
 * Start and middle steps of the error logging chains (see InputHelper and LogUtils).
 */
public final class LogBuilder {

    private LogBuilder() {
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends the value and logs the line at error level under tag. It then returns a fresh line
     * that starts with next.
     */
    public static StringBuilder appendLogAndBegin(StringBuilder line, String value, String tag, String next) {
        return InputHelper.appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendLogAndNext(StringBuilder line, String value, String tag, String next) {
        return InputHelper.appendAndNext(line, value, tag, next);
    }
}
