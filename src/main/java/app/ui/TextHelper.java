package app.ui;

import android.widget.TextView;

/**
 * Empty-field check and the text steps of the error logging chains (see InputHelper).
 */
public final class TextHelper {

    private TextHelper() {
    }

    /**
     * Only delegates to InputHelper.isEmpty, so both checks give the same answer.
     */
    public static boolean isEmpty(TextView field) {
        return InputHelper.isEmpty(field);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Returns whatever InputHelper.appendAndNext returns; it adds no step of its own.
     */
    public static StringBuilder appendAndLog(StringBuilder line, String value, String tag, String next) {
        return InputHelper.appendAndNext(line, value, tag, next);
    }
}
