package app.ui;

import android.widget.TextView;

/**
 * Empty-field check (see InputHelper).
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean isEmpty(TextView field) {
        return InputHelper.isEmpty(field);
    }
}
