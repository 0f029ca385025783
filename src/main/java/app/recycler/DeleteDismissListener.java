/*
 * A click handler that only dismisses its dialog; DeleteClickListener attaches it to the
 * confirmation's no button.
 */
package app.recycler;

import android.app.Dialog;
import android.view.View;

public final class DeleteDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DeleteDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
