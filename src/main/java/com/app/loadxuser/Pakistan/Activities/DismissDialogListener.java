/*
 * Dismisses the dialog it was built with whenever the view it is set on is clicked, and holds
 * nothing else.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
