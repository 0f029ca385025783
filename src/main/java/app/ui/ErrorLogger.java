/*
 * Provides the number-appending and final steps of the error logging chains by forwarding to
 * LogUtils. It keeps no state of its own.
 */
package app.ui;

/**
 * Error-code and closing steps of the error logging chains (see LogUtils).
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /**
     * Appends the code and logs the line, then returns a new line that starts with next.
     */
    public static StringBuilder appendError(StringBuilder line, int code, String tag, String next) {
        return LogUtils.appendAndNext(line, code, tag, next);
    }

    public static StringBuilder logCodeAndStart(StringBuilder line, int code, String tag, String next) {
        return LogUtils.appendAndNext(line, code, tag, next);
    }

    /**
     * Ends a chain: it appends the value and logs it, and returns nothing.
     */
    public static void logError(StringBuilder line, String value, String tag) {
        LogUtils.appendAndLog(line, value, tag);
    }
}
