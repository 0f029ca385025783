/*
 * Closes the dialog it holds when the clicked view is tapped. CancelJobClickListener attaches it
 * to the free-text popup's "no" button.
 */
package app.recycler;

import android.app.Dialog;
import android.view.View;

public final class CancelJobDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelJobDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
