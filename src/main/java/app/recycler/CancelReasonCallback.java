/*
 * Acts either as a MaterialSpinner selection listener for the cancel popup or as a
 * TransportScheduleCallback that settles a task. Each method casts the two stored Object fields to
 * the types it needs.
 */
package app.recycler;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.jaredrummler.materialspinner.MaterialSpinner;

import io.sentry.ITransaction;
import io.sentry.TransactionFinishedCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;

import java.io.File;
import java.util.Map;
import java.util.Set;

// Shared callback object; which interface is used depends on the two captured values.
public final class CancelReasonCallback implements MaterialSpinner.OnItemSelectedListener, TransportScheduleCallback {

    /**
     * For spinner use these are a BookedJobActionListener and an EditText. For schedule use they
     * are a TaskCompletionSource and a CrashlyticsReportWithSessionId. Other types throw
     * ClassCastException in the matching method.
     */
    public final Object owner, context;

    public CancelReasonCallback(Object owner, Object context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Stores the selected item's text as the adapter's cancelReason. The description field is
     * shown only when that text is "Other" and hidden for every other choice.
     */
    @Override
    public final void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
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
    public final void onSchedule(Exception exc) {
        com.google.android.gms.tasks.TaskCompletionSource source = (com.google.android.gms.tasks.TaskCompletionSource) owner;
        CrashlyticsReportWithSessionId result = (CrashlyticsReportWithSessionId) context;
        a9.a_2 defaultValue = d9.a_2.b;
        // Exactly one branch runs. A non-null exception fails the task, and the result completes it only
        // when no exception arrived.
        if (exc != null) {
            source.trySetException(exc);
        } else {
            source.trySetResult(result);
        }
    }
}
