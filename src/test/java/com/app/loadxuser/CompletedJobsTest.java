package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.loadxuser.Pakistan.Activities.CompletedJobsActivity;
import com.app.loadxuser.Pakistan.Activities.DeliveryProof;
import com.app.loadxuser.Pakistan.Activities.ImageViewZoom;

import app.ui.DrawerActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J15 completed jobs (list, feedback, delete, refresh, paging) and J16 delivery proof from a row. */
@Config(qualifiers = "w360dp-h480dp")
public class CompletedJobsTest extends AppFlowTest {

    /** From the dashboard's drawer to the completed jobs, waiting for the first page. */
    private CompletedJobsActivity openCompletedJobs() {
        loginFromStart(PHONE, PASSWORD);
        DrawerActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_completed_jobs, 0);
        CompletedJobsActivity screen = next(CompletedJobsActivity.class);
        waitUntil("the completed jobs", () -> screen.jobs.size() > 0);
        return screen;
    }

    private View row(CompletedJobsActivity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private void refresh(CompletedJobsActivity screen) {
        SwipeRefreshLayout layout = screen.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        waitUntil("the refreshed list", () -> screen.loaded);
    }

    /** The delivery steps done, as the proof screen's step image shows them. */
    private int step(DeliveryProof proof) {
        return shadowOf(((ImageView) proof.findViewById(R.id.progress_indicator)).getDrawable()).getCreatedFromResId();
    }

    /** A row of the backend replacement's data, to give a case the seed data lacks. */
    private Map<String, String> backendRow(String table, String key, String value) {
        Map<String, List<Map<String, String>>> tables = ReflectionHelpers.getField(backend, "tables");
        return tables.get(table).stream().filter(row -> value.equals(row.get(key))).findFirst().get();
    }

    @Test
    public void completedJobsFromTheDrawer() {
        CompletedJobsActivity screen = openCompletedJobs();
        assertEquals("Completed Jobs (2)", text(screen, R.id.toolbarTitle));
        assertEquals("LX00003", ((TextView) row(screen, 1, R.id.job_id)).getText().toString());
        assertEquals("Rs. 42,000", ((TextView) row(screen, 1, R.id.price)).getText().toString());
        assertEquals(View.GONE, row(screen, 0, R.id.give_feedback).getVisibility());

        // feedback on the first job: on budget, on time, four stars, a comment
        row(screen, 1, R.id.give_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        tap(feedback, R.id.on_budget_yes);
        tap(feedback, R.id.on_time_no);
        tap(feedback, R.id.star4);
        ((EditText) feedback.findViewById(R.id.comments)).setText("Careful and quick");
        tap(feedback, R.id.leave_a_review);
        waitUntil("the feedback reply", () -> "Thank you for your feedback".equals(toast()));
        assertFalse(feedback.isShowing());
        assertEquals(View.GONE, row(screen, 1, R.id.give_feedback).getVisibility());

        // delete the other job
        row(screen, 0, R.id.delete).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.yes);
        waitUntil("the delete reply", () -> "Job Deleted Successfully".equals(toast()));
        assertEquals(1, screen.jobs.size());

        // pull to refresh: the server kept both
        refresh(screen);
        assertEquals("Completed Jobs (1)", text(screen, R.id.toolbarTitle));
        assertEquals(1, screen.jobs.size());
        assertEquals(View.GONE, row(screen, 0, R.id.give_feedback).getVisibility());
    }

    @Test
    public void feedbackChecksAndPagingEnd() {
        CompletedJobsActivity screen = openCompletedJobs();
        row(screen, 1, R.id.give_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        tap(feedback, R.id.leave_a_review);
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
        tap(feedback, R.id.cancel);
        assertFalse(feedback.isShowing());

        // a new dialog starts with nothing chosen, as it shows
        row(screen, 1, R.id.give_feedback).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.leave_a_review);
        assertEquals("Please select yes or no from on Budget", toast());

        // scrolling to the end asks for the next page; the server has no more ("2")
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        idleFor(3);
        waitUntil("the last page", () -> screen.endReached);
        assertEquals(2, screen.jobs.size());
        assertTrue(screen.loadMoreBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void deliveryProofFromARow() {
        Map<String, String> noImages = backendRow("jobs", "del_id", "4");
        noImages.put("delivery_proof_image", "");
        noImages.put("receiver_signture_image", "");
        CompletedJobsActivity screen = openCompletedJobs();

        row(screen, 1, R.id.delivery_proof).performClick();
        DeliveryProof proof = next(DeliveryProof.class);
        assertEquals("LX00003", text(proof, R.id.job_id));
        assertEquals("Rs. 42,000", text(proof, R.id.price));
        assertEquals("Hamza Raza", text(proof, R.id.receiver_name));
        assertEquals(R.drawable.six, step(proof));
        click(proof, R.id.delivery_proof);
        ImageViewZoom zoom = next(ImageViewZoom.class);
        assertEquals("proof_3.jpg", ImageViewZoom.imageName);
        click(zoom, R.id.back);
        assertTrue(zoom.isFinishing());

        row(screen, 0, R.id.delivery_proof).performClick();
        DeliveryProof empty = next(DeliveryProof.class);
        assertEquals(R.drawable.four, step(empty));
        click(empty, R.id.signature);
        assertEquals("No Image Found", toast());
    }
}
