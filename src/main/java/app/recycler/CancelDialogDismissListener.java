/*
 * Closes the dialog it was built with when the clicked view is tapped. BookedJobActionListener
 * attaches it to the cancel popup's "no" button.
 */
package app.recycler;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
