package app.ui;

/**
 * Error-code and closing steps of the error logging chains (see LogUtils).
 */
public final class LogHelper {

    private LogHelper() {
    }

    /**
     * The code is appended, the line is logged at error level, and a new line started with next is
     * returned.
     */
    public static StringBuilder appendCodeAndLog(StringBuilder line, int code, String tag, String next) {
        return LogUtils.appendAndNext(line, code, tag, next);
    }

    /**
     * This closes a chain and returns nothing.
     */
    public static void appendAndLogFinal(StringBuilder line, String value, String tag) {
        LogUtils.appendAndLog(line, value, tag);
    }
}
