/*
 * On a tap, stores the invoice's id under "invoiceId" through InputHelper and the adapter's
 * PrefsStore, then opens InvoiceDetails with the enter and exit animation.
 */
package app.recycler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.InvoiceDetails;
import com.app.loadxuser.R;

import models.InvoiceItem;
import app.ui.InputHelper;

public final class InvoiceItemClickListener implements View.OnClickListener {
    public final InvoiceAdapter adapter;
    public final InvoiceItem invoice;

    public InvoiceItemClickListener(InvoiceAdapter adapter, InvoiceItem invoice) {
        this.adapter = adapter;
        this.invoice = invoice;
    }

    @Override
    public void onClick(View view) {
        String invoiceId = invoice.invoiceId;
        // The value stored is invoiceId, a different field from the invoiceNumber the row
        // displays.
        InputHelper.putString(adapter.prefs, adapter.context, "invoiceId", invoiceId);

        // This cast throws ClassCastException unless the adapter was created with an Activity as
        // its context.
        Activity activity = (Activity) adapter.context;
        activity.startActivity(new Intent(adapter.context, InvoiceDetails.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
