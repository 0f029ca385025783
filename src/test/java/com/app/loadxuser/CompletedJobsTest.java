/*
 * Logs in, opens the completed jobs from the drawer and drives the list rows through feedback,
 * delete, pull-to-refresh, paging and the delivery proof screen with its zoomed picture. Every
 * test starts with openCompletedJobs, which blocks until the first page has arrived so that rows 0
 * and 1 exist before any lookup. The tap and step helpers read dialog and image state after
 * letting the main looper run. The assertions rest on the server's seed data: two completed jobs,
 * where only the job in row 1 still offers feedback.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.CompletedJobsActivity;
import com.app.loadxuser.Pakistan.Activities.DeliveryProof;
import com.app.loadxuser.Pakistan.Activities.ImageViewZoom;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Completed jobs (list, feedback, delete, refresh, paging) and the delivery proof from a row. */
@Config(qualifiers = "w360dp-h480dp")
public class CompletedJobsTest extends AppFlowTest {

    /** From the dashboard's drawer to the completed jobs, waiting for the first page. */
    private CompletedJobsActivity openCompletedJobs() {
        loginFromStart(PHONE, PASSWORD);
        CompletedJobsActivity screen = drawer(R.id.nav_completed_jobs, CompletedJobsActivity.class);
        // Without this wait the row lookups below would run against an empty RecyclerView.
        waitUntil("the completed jobs", () -> screen.jobs.size() > 0);
        return screen;
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted, such as toasts, dismissals and view updates, so that the
        // caller's next assertion sees it.
        idle();
    }

    /** The delivery steps done, as the proof screen's step image shows them. */
    private int step(DeliveryProof proof) {
        // getCreatedFromResId gives the drawable resource the ImageView was set from, so the step
        // is compared as an R.drawable id rather than by pixels.
        return shadowOf(((ImageView) proof.findViewById(R.id.progress_indicator)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void completedJobsFromTheDrawer() {
        CompletedJobsActivity screen = openCompletedJobs();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals("Completed Jobs (2)", text(screen, R.id.toolbarTitle));
        assertEquals("LX00003", ((TextView) row(list, 1, R.id.job_id)).getText().toString());
        assertEquals("Rs. 42,000", ((TextView) row(list, 1, R.id.price)).getText().toString());
        // Row 0's job has no feedback button, unlike row 1.
        assertEquals(View.GONE, row(list, 0, R.id.give_feedback).getVisibility());

        // feedback on the first job: on budget, on time, four stars, a comment
        row(list, 1, R.id.give_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        tap(feedback, R.id.on_budget_yes);
        tap(feedback, R.id.on_time_no);
        tap(feedback, R.id.star4);
        ((EditText) feedback.findViewById(R.id.comments)).setText("Careful and quick");
        tap(feedback, R.id.leave_a_review);
        // The reply arrives asynchronously, so the dialog closing and the button hiding are only
        // checked after the toast appears.
        waitUntil("the feedback reply", () -> "Thank you for your feedback".equals(toast()));
        assertFalse(feedback.isShowing());
        assertEquals(View.GONE, row(list, 1, R.id.give_feedback).getVisibility());

        // delete the other job
        row(list, 0, R.id.delete).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.yes);
        waitUntil("the delete reply", () -> "Job Deleted Successfully".equals(toast()));
        // The deleted row leaves the local list as soon as the reply arrives, before any reload.
        assertEquals(1, screen.jobs.size());

        // pull to refresh: the server kept both
        refresh(screen, R.id.pullToRefresh);
        // The size is 1 both before and after the reload, so the wait is on the loaded flag rather
        // than on the list.
        waitUntil("the refreshed list", () -> screen.loaded);
        assertEquals("Completed Jobs (1)", text(screen, R.id.toolbarTitle));
        assertEquals(1, screen.jobs.size());
        assertEquals(View.GONE, row(list, 0, R.id.give_feedback).getVisibility());
    }

    @Test
    public void feedbackChecksAndPagingEnd() {
        CompletedJobsActivity screen = openCompletedJobs();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        row(list, 1, R.id.give_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        tap(feedback, R.id.leave_a_review);
        // The checks run in a fixed order (budget, time, rating, comments) and show a toast
        // without a server call, so each message is read at once with no wait.
        assertEquals("Please select yes or no from on Budget", toast());
        tap(feedback, R.id.on_budget_no);
        tap(feedback, R.id.leave_a_review);
        assertEquals("Please select yes or no from on Time", toast());
        tap(feedback, R.id.on_time_yes);
        tap(feedback, R.id.leave_a_review);
        assertEquals("Please rate the driver", toast());
        tap(feedback, R.id.star2);
        tap(feedback, R.id.leave_a_review);
        assertEquals("Please write some comments", toast());
        // Cancel closes the dialog without sending the partial answers.
        tap(feedback, R.id.cancel);
        assertFalse(feedback.isShowing());

        // a new dialog starts with nothing chosen, as it shows
        row(list, 1, R.id.give_feedback).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.leave_a_review);
        assertEquals("Please select yes or no from on Budget", toast());

        // scrolling to the end asks for the next page; the server has no more ("2")
        scrollToEnd(screen);
        // The next-page request adds nothing, so the list stays at two jobs once the end is
        // flagged.
        waitUntil("the last page", () -> screen.endReached);
        assertEquals(2, screen.jobs.size());
        // Passes whether the bar is GONE or INVISIBLE.
        assertTrue(screen.loadMoreBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void deliveryProofFromARow() {
        CompletedJobsActivity screen = openCompletedJobs();
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        row(list, 1, R.id.delivery_proof).performClick();
        DeliveryProof proof = next(DeliveryProof.class);
        assertEquals("LX00003", text(proof, R.id.job_id));
        assertEquals("Rs. 42,000", text(proof, R.id.price));
        assertEquals("Hamza Raza", text(proof, R.id.receiver_name));
        // The finished job and the job in row 0 show different step images, as the check at the
        // end of the test shows.
        assertEquals(R.drawable.six, step(proof));
        click(proof, R.id.delivery_proof);
        ImageViewZoom zoom = next(ImageViewZoom.class);
        assertEquals("proof_3.jpg", ImageViewZoom.imageName);
        ImageView picture = zoom.findViewById(R.id.imageView);
        // Picasso's dispatcher hands on what it loaded after a 200 ms batch delay, on the test's clock
        waitUntil("the picture", () -> {
            // Each poll moves the looper clock forward, so the delayed hand-off can fire; a plain
            // idle would not move the clock past the delay.
            idleFor(1);
            return picture.getDrawable() instanceof BitmapDrawable;
        });
        // A BitmapDrawable with this width shows that the proof image itself was decoded and set.
        assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        click(zoom, R.id.back);
        assertTrue(zoom.isFinishing());

        row(list, 0, R.id.delivery_proof).performClick();
        DeliveryProof empty = next(DeliveryProof.class);
        assertEquals(R.drawable.four, step(empty));
        click(empty, R.id.signature);
        // The job without a signature image answers the tap with a toast instead of opening the
        // zoom screen.
        assertEquals("No Image Found", toast());
    }
}
