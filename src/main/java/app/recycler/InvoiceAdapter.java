/*
 * Shows invoices in a RecyclerView, one row per InvoiceItem, with its title, number, date and paid
 * text. Each bound row gets an InvoiceItemClickListener on its view-invoice layout. That listener
 * reads this adapter's public context and prefs fields to record the chosen invoice and open its
 * details. Because the listener casts the context to Activity, the adapter must be built with an
 * Activity context.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import java.util.List;

import models.InvoiceItem;
import app.prefs.PrefsStore;

public final class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    public Context context;
    public List<InvoiceItem> invoices;
    public PrefsStore prefs;

    public InvoiceAdapter(Context context, List<InvoiceItem> invoices) {
        this.context = context;
        this.invoices = invoices;
        // One PrefsStore is created per adapter and shared by every row's click listener through
        // this public field.
        prefs = new PrefsStore(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {
        InvoiceItem invoice = invoices.get(position);

        // Every text field is set again on each bind because RecyclerView reuses holders. A field
        // left unset would keep the value of an earlier invoice.
        holder.titleView.setText(invoice.title);
        holder.invoiceIdView.setText(invoice.invoiceNumber);
        holder.dateView.setText(invoice.date);
        holder.paidView.setText(invoice.paid);

        // A new listener is attached on every bind, so it captures the invoice now at this
        // position rather than one a recycled row showed before.
        holder.viewInvoiceLayout.setOnClickListener(new InvoiceItemClickListener(this, invoice));
    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout parameters are resolved against it.
        View view = layoutInflater.inflate(R.layout.invoices_item_layout_new, parent, false);

        return new InvoiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    public static final class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView invoiceIdView;
        public TextView dateView;
        public TextView paidView;
        public LinearLayout viewInvoiceLayout;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            invoiceIdView = (TextView) itemView.findViewById(R.id.invoice_id);
            dateView = (TextView) itemView.findViewById(R.id.date);
            paidView = (TextView) itemView.findViewById(R.id.paid);
            viewInvoiceLayout = (LinearLayout) itemView.findViewById(R.id.view_invoice);
        }
    }
}
