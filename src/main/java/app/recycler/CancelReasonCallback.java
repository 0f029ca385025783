package app.recycler;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;

import io.sentry.ITransaction;
import io.sentry.TransactionFinishedCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;

import java.io.File;
import java.util.Map;
import java.util.Set;

// Shared callback object; which interface is used depends on the two captured values.
public final class CancelReasonCallback implements MaterialSpinner.OnItemSelectedListener, u3.g_2.a_2, d5.b_2.a_2, s4.h_2, TransactionFinishedCallback {

    /**
     * These have no fixed type. Each method casts them to what its own caller passed, so only the
     * method matching the construction site may be called.
     */
    public final Object owner, context;

    public CancelReasonCallback(Object owner, Object context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void execute(ITransaction iTransaction) {
        ActivityLifecycleIntegration.h((ActivityLifecycleIntegration) owner, (Activity) context, iTransaction);
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The chosen reason is stored on the adapter for the dialog's Yes handler. Only the exact
        // string "Other" shows the free-text field.
        BookedJobActionListener listener = (BookedJobActionListener) this.owner;
        View description = (EditText) this.context;
        String reason = (String) item;
        listener.adapter.cancelReason = reason;
        if ("Other".equals(reason)) {
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
    }

    @Override
    public final void a(File file) {
        v3.c_2.b_2 slave = (v3.c_2.b_2) owner;
        v3.b_2 master = (v3.b_2) context;
        // Both values are stored before the callback runs, so the callback sees them. With no
        // callback, they are only stored.
        slave.g = master;
        slave.f = file;
        Runnable callback = slave.h;
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void b(Exception exc) {
        u6.m_2 source = (u6.m_2) owner;
        x8.v_2 result = (x8.v_2) context;
        a9.a_2 defaultValue = d9.a_2.b;
        // Exactly one branch runs. A non-null exception goes to c, and the result goes to d only
        // when no exception arrived.
        if (exc != null) {
            source.c(exc);
        } else {
            source.d(result);
        }
    }

    @Override
    public final Object d() {
        b5.j_2 store = (b5.j_2) owner;
        Map counts = (Map) context;
        // Each value must be an Integer and each key a String, or the cast throws. This always
        // returns null.
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            store.i.y(((Integer) entry.getValue()).intValue(), z4.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
