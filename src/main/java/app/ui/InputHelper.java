package app.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import app.prefs.PrefsStore;

/**
 * Small text helpers shared by the screens: empty-field checks, the builders that the error
 * logging chains start with and pass on (append a value, log the line under the tag, start the
 * next line), and single string writes to the default preferences that PrefsStore reads.
 */
public final class InputHelper {

    private InputHelper() {
    }

    /** True when the field holds nothing but blanks. */
    public static boolean isEmpty(TextView field) {
        // trim drops leading and trailing characters up to U+0020, so spaces, tabs and newlines
        // alone count as empty.
        return field.getText().toString().trim().isEmpty();
    }

    /**
     * This gives the same result as isEmpty.
     */
    public static boolean isInputEmpty(TextView field) {
        return isEmpty(field);
    }

    /**
     * This and the builders below are interchangeable: each only starts a new line with text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder label(String text) {
        return new StringBuilder(text);
    }

    /** Appends value to the line, logs the line under tag and returns a new line started with next. */
    public static StringBuilder appendAndNext(StringBuilder line, String value, String tag, String next) {
        // The passed builder is changed in place and logged at error level whatever the content.
        // Callers go on with the returned builder.
        Log.e(tag, line.append(value).toString());
        // Example: line "Error: " with value "x" and next "Msg: " logs "Error: x" and returns
        // "Msg: ".
        return new StringBuilder(next);
    }

    public static StringBuilder appendDetail(StringBuilder line, String value, String tag, String next) {
        // This and the methods below behave exactly like appendAndNext.
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendLogAndBegin(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendLogAndRenew(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendMessage(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder appendTextLogAndStart(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder logAndStart(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder logTextAndContinue(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    public static StringBuilder logTextAndStart(StringBuilder line, String value, String tag, String next) {
        return appendAndNext(line, value, tag, next);
    }

    /** Stores one string in the default preferences, where PrefsStore reads it. */
    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk later, so reads that
        // follow already see the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * This is the same write as putString(context, key, value).
     */
    public static void putString(PrefsStore store, Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveString(PrefsStore store, Context context, String key, String value) {
        putString(context, key, value);
    }
}
