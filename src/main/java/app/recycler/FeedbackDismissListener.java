/*
 * A click handler that only dismisses its dialog; FeedbackClickListener attaches it to the popup's
 * cancel icon, which sends nothing.
 */
package app.recycler;

import android.app.Dialog;
import android.view.View;

public final class FeedbackDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public FeedbackDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
