/*
 * Opens the job details screen for the tapped booked-job row. It stores that row's job id through
 * the adapter's PrefsStore, then starts JobDetailsNew with the enter/exit animation.
 */
package app.recycler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.JobDetailsNew;
import com.app.loadxuser.R;

public final class BookedJobClickListener implements View.OnClickListener {
    public final Activity activity;
    public final BookedJobsAdapter.BookedJobViewHolder holder;
    public final BookedJobsAdapter adapter;

    public BookedJobClickListener(BookedJobsAdapter adapter, BookedJobsAdapter.BookedJobViewHolder holder, Activity activity) {
        this.adapter = adapter;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time, so a row that shifted after a removal still resolves
        // to its current job.
        this.adapter.prefs.setJobId(this.adapter.bookedJobs.get(this.holder.getAdapterPosition()).id, this.adapter.context);
        this.activity.startActivity(new Intent(this.adapter.context, JobDetailsNew.class));
        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
