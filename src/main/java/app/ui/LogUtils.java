package app.ui;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging and string helpers: the steps of the error logging chains that append a number (an
 * error code) or close a line, the hash-string field joiner of the payment screen, and a linear
 * blend for the interpolators.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Appends the number to the line, logs the line under tag and returns a new line started with next. */
    public static StringBuilder appendAndNext(StringBuilder line, int value, String tag, String next) {
        // An int is appended in decimal. Example: line "Error: " with 404 and next "Msg: " logs
        // "Error: 404" and returns "Msg: ".
        Log.e(tag, line.append(value).toString());
        return new StringBuilder(next);
    }

    public static StringBuilder appendCode(StringBuilder line, int value, String tag, String next) {
        // This and the methods below behave exactly like appendAndNext.
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendErrorCode(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendIntLogAndStart(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendLogAndBegin(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendLogAndNext(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendLogAndRenew(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder buildErrorMessage(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder logAndStart(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder logIntAndContinue(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder logNumberAndStart(StringBuilder line, int value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    /** Appends the last value to the line and logs it under tag. */
    public static void appendAndLog(StringBuilder line, String value, String tag) {
        Log.e(tag, line.append(value).toString());
    }

    public static void logError(StringBuilder line, String value, String tag) {
        // This is the same as appendAndLog.
        appendAndLog(line, value, tag);
    }

    public static void logText(StringBuilder line, String value, String tag) {
        appendAndLog(line, value, tag);
    }

    /** Adds a non-empty value and its separator to the joined string; an empty value is left out. */
    public static String appendField(String joined, String value, String separator) {
        // Example: ("a|", "b", "|") gives "a|b|", while a null or "" value returns "a|" unchanged.
        // The last field keeps its trailing separator.
        return TextUtils.isEmpty(value) ? joined : joined + value + separator;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** base + t * (a - b): with a and b the samples after and before, the blend between them. */
    public static float lerp(float a, float b, float t, float base) {
        // When base equals b, t = 0 gives b and t = 1 gives a. Example: a = 10, b = 4, t = 0.5,
        // base = 4 gives 7.
        return base + t * (a - b);
    }
}
