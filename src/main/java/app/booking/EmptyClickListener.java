/*
 * Click listener whose onClick does nothing, so a tap on the view triggers no action.
 */
package app.booking;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Intentionally does nothing
    }
}
