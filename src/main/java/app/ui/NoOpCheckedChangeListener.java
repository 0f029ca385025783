/*
 * Checked-change listener with an empty body, so attaching it makes toggles trigger nothing.
 */
package app.ui;

import android.widget.CompoundButton;

public final class NoOpCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { // no-op
    }
}
