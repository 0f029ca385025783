/*
 * Opens the job details screen for a completed-jobs row. It stores that row's job id in the
 * adapter's session and starts JobDetailsNew with the enter/exit animation.
 */
package app.recycler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.JobDetailsNew;
import com.app.loadxuser.R;

public final class TrackJobClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * The index is fixed when the listener is built, so a click opens whichever job sits at that
     * index in the list at that time.
     */
    public final int position;
    public final CompletedJobsAdapter adapter;

    public TrackJobClickListener(CompletedJobsAdapter adapter, int position, Activity activity) {
        this.adapter = adapter;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.session.setJobId(this.adapter.jobs.get(this.position).jobId, this.adapter.context);
        this.activity.startActivity(new Intent(this.adapter.context, JobDetailsNew.class));
        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
