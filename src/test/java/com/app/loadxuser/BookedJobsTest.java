package com.app.loadxuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.ImageViewZoom;
import com.app.loadxuser.Pakistan.Activities.JobDetailsNew;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.TrackJobNew;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.tabs.TabLayout;

import app.booking.BookedJobsFragment;
import app.booking.DirectionsMapFragment;
import app.booking.JobSummaryFragment;

import network.ApiRequest;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/** The booked jobs tab, tracking a job and a job's details (map, summary, transporter). */
public class BookedJobsTest extends AppFlowTest {
    /**
     * Posted as the voice note's content and compared byte for byte with the file the details
     * screen saves.
     */
    private static final byte[] AUDIO = "voice note bytes".getBytes(StandardCharsets.UTF_8);

    /** The dashboard's third tab with the seed user's two in-progress jobs (newest first). */
    private RecyclerView bookedJobs(PostJob dashboard, int rows) {
        click(dashboard, R.id.booked_jobs_lyt);
        RecyclerView list = dashboard.findViewById(R.id.booked_jobs_recyclerview);
        waitForRows(list, rows);
        return list;
    }

    private void waitForRows(RecyclerView list, int rows) {
        // A matching count alone is not enough. While the list is hidden no rows are laid out, and
        // row() would return null.
        waitUntil(rows + " booked jobs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getVisibility() == View.VISIBLE);
        // Runs the pending layout so the rows can be found by position.
        idle();
    }

    private View row(RecyclerView list, int position) {
        // Null for any position not laid out, so only rows on screen can be read.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The page a ViewPager2 shows at a position, after its tab is selected. */
    private Fragment tab(FragmentActivity screen, int position) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        // Lets the pager move to the selected page and create its fragment.
        idleFor(1);
        // FragmentStateAdapter tags each page "f" followed by its item id, which equals the
        // position unless getItemId is overridden.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("no page " + position, page);
        return page;
    }

    /** A job of the seed user that transporter 1's availability post takes at once, with one image and a voice note. */
    private void postAcceptedJobWithMedia() {
        // The pick-up date is tomorrow in dd-MM-yyyy. The audio field carries the text of AUDIO,
        // so the downloaded note can be compared with it.
        post("postJobAPIForMAV", "user_id", "1", "good_type", "Boxes", "pick_up", "Model Town, Lahore, Pakistan",
                "drop_off", "Johar Town, Lahore, Pakistan", "pu_house_no", "House 7", "do_house_no", "House 9", "Price", "4000",
                "payment_type", "full", "cod_job", "0", "truck_avail", "1", "time_slot", "10:00 to 12:00",
                "selected_date", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                "@image", "jpeg bytes", "@audio_file_name", new String(AUDIO, StandardCharsets.UTF_8));
    }

    /** A cash-collection job of the seed user, not yet taken, full or part paid, its collection paid or not. */
    private void postCashCollectionJob(String paymentType, String paid) {
        // paymentType is "full" or "initial", and paid is "1" or "0". The date is tomorrow.
        post("postJobAPIForMAV", "user_id", "1", "good_type", "Boxes", "pick_up", "Model Town, Lahore, Pakistan",
                "drop_off", "Johar Town, Lahore, Pakistan", "pu_house_no", "House 7", "do_house_no", "House 9", "Price", "4000",
                "loadx_share_value", "400", "payment_type", paymentType, "cod_job", "0", "is_cash_collection_job", "1",
                "cash_collection_job_status", paid, "selected_date", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
    }

    /**
     * The reason is filled in first because an empty description is refused and the row stays.
     */
    private void deleteFirstRow(RecyclerView list, int left) {
        row(list, 0).findViewById(R.id.delete).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.description)).setText("Plans changed");
        popup.findViewById(R.id.yes).performClick();
        waitUntil("the cancel", () -> list.getAdapter().getItemCount() == left);
        // Lets the list lay out again after the removal, so row 0 is the job that moved up.
        idleFor(2);
    }

    @Test
    public void bookedJobsListPagesToTheEndAndRefreshes() {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        RecyclerView list = bookedJobs(dashboard, 2);
        assertEquals("Booked Jobs (2)", text(dashboard, R.id.toolbarTitle));
        View pending = row(list, 0);
        assertEquals("LX00002", text(pending, R.id.job_id));
        assertEquals("Electronics", text(pending, R.id.title));
        assertEquals("Rs. 2,500", text(pending, R.id.price));
        assertEquals("Cancel Job", text(pending, R.id.track_job));
        assertEquals("Track Job", text(row(list, 1), R.id.track_job));

        // scrolled to the bottom: the next page ("2", past the last one) ends the paging
        BookedJobsFragment fragment = (BookedJobsFragment) dashboard.getSupportFragmentManager().findFragmentByTag("home");
        scrollToEnd(dashboard);
        // The empty page sets noMoreJobs, and the offset stays at 1.
        waitUntil("the last page", () -> fragment.noMoreJobs);
        assertEquals(1, fragment.offset);
        assertEquals(2, list.getAdapter().getItemCount());
        // A second scroll after the end must not ask again: no progress bar, and the offset is
        // unchanged.
        scrollToEnd(dashboard);
        assertEquals(View.GONE, dashboard.findViewById(R.id.loadMoreProgressBar).getVisibility());
        assertEquals(1, fragment.offset);

        // pull to refresh starts again from the first page
        refresh(dashboard, R.id.swipe);
        waitForRows(list, 2);
        // Refresh resets both the offset and the end flag, so paging can run again.
        assertEquals(0, fragment.offset);
        assertFalse(fragment.noMoreJobs);
    }

    @Test
    public void cancelRemovesAJobOnlyWhenTheServerCancelledIt() {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        RecyclerView list = bookedJobs(dashboard, 2);

        // "Cancel Job" on the pending job: a reason from the popup is required
        row(list, 0).findViewById(R.id.track_job).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.yes).performClick();
        assertEquals("Please select a reason to cancel", toast());
        // A listed reason hides the description. Only "Other" shows it and needs the text.
        select(popup.findViewById(R.id.spinner), "Test entry");
        assertEquals(View.GONE, popup.findViewById(R.id.description).getVisibility());
        select(popup.findViewById(R.id.spinner), "Other");
        ((TextView) popup.findViewById(R.id.description)).setText("Found another van");
        popup.findViewById(R.id.yes).performClick();
        waitForRows(list, 1);
        assertEquals("Job Cancelled Successfully", toast());
        // The server stores the chosen reason and the typed text joined by a hyphen.
        assertTrue(post("userJobDetail", "job_id", "2").contains("\"reason_to_cancel\":\"Other-Found another van\""));

        // delete icon on a job the server no longer holds as in progress: refused, the row stays
        post("userCancelBookedJob", "del_id", "1", "reason_to_cancel", "by phone");
        row(list, 0).findViewById(R.id.delete).performClick();
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.yes).performClick();
        assertEquals("Provide a reason to cancel this job", ((TextView) popup.findViewById(R.id.description)).getError().toString());
        ((TextView) popup.findViewById(R.id.description)).setText("Plans changed");
        popup.findViewById(R.id.yes).performClick();
        // The dialog closes on the server's refusal, but the row must stay.
        waitUntil("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getItemCount());

        // refreshed: no job in progress; a job booked meanwhile shows after "Try again", and the delete icon cancels it
        refresh(dashboard, R.id.swipe);
        waitUntil("no jobs", () -> dashboard.findViewById(R.id.no_lyt).getVisibility() == View.VISIBLE);
        // Posted while the empty layout shows. Only "Try again" reloads, and the new job comes
        // back as LX00005.
        postAcceptedJobWithMedia();
        click(dashboard, R.id.try_again);
        waitForRows(list, 1);
        assertEquals("LX00005", text(row(list, 0), R.id.job_id));
        row(list, 0).findViewById(R.id.delete).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.description)).setText("Plans changed");
        popup.findViewById(R.id.yes).performClick();
        waitUntil("the cancel", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.no_lyt).getVisibility());
    }

    @Test
    public void trackJobShowsLivePageStepsAndTransporter() {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        RecyclerView list = bookedJobs(dashboard, 2);
        // Row 1, the job already taken, offers "Track Job". Row 0 would cancel instead.
        row(list, 1).findViewById(R.id.track_job).performClick();
        TrackJobNew track = next(TrackJobNew.class);
        waitUntil("the job's tracking", () -> text(track, R.id.title).equals("Furniture"));
        assertEquals("Rs. 3,500", text(track, R.id.price));
        TabLayout tabs = track.findViewById(R.id.tab_layout);
        assertEquals("Track Live Job", tabs.getTabAt(0).getText().toString());
        assertEquals(3, tabs.getTabCount());

        WebView live = tab(track, 0).getView().findViewById(R.id.webView);
        assertEquals("https://www.cargo-hub.example/trackDriver/LX00001", shadowOf(live).getLastLoadedUrl());
        // the page's view made again on the same fragment (as back from a back stack) loads the same address
        Fragment page = tab(track, 0);
        // Detaching and attaching the same fragment destroys and recreates its view without making
        // a new fragment.
        track.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        track.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        live = page.getView().findViewById(R.id.webView);
        assertEquals("https://www.cargo-hub.example/trackDriver/LX00001", shadowOf(live).getLastLoadedUrl());

        // accepted, pick-up date set, not yet picked up: step two
        View steps = tab(track, 1).getView();
        // The seed's dates are relative to today: pick-up two days ahead, booked yesterday, with
        // the booked date shown with the full month name.
        String date = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(date + " 10:00 AM", text(steps, R.id.pick_up_date));
        assertEquals("", text(steps, R.id.pick_up_complete));
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MMMM-yyyy")), text(steps, R.id.job_booked_date));
        // The resource id the step image was made from shows which step is set.
        assertEquals(R.drawable.two, shadowOf(((ImageView) steps.findViewById(R.id.progress_indicator)).getDrawable()).getCreatedFromResId());

        View transporter = tab(track, 2).getView();
        assertEquals("Imran Khan Goods", text(transporter, R.id.transporter_name));
        assertEquals("03331112223", text(transporter, R.id.transporter_phone));
        assertEquals("imran.goods@example.com", text(transporter, R.id.transporter_email));
    }

    @Test
    public void jobDetailsShowMapRouteSummaryAndTransporter() throws IOException {
        postAcceptedJobWithMedia();
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        // The new job is listed first, ahead of the seed's two.
        RecyclerView list = bookedJobs(dashboard, 3);
        row(list, 0).performClick();
        JobDetailsNew details = next(JobDetailsNew.class);
        TabLayout tabs = details.findViewById(R.id.tab_layout);
        waitUntil("the job details", () -> tabs.getTabCount() == 3);
        // The details screen saves the voice note here, and it must match the bytes posted with
        // the job.
        File voice = new File(details.getExternalCacheDir(), "Download/1.mp3");
        assertArrayEquals(AUDIO, Files.readAllBytes(voice.toPath()));
        assertEquals("Boxes", text(details, R.id.title));
        assertEquals("Rs. 4,000", text(details, R.id.price));

        // map: both ends marked, the route from the directions service drawn once, the camera fitted
        DirectionsMapFragment map = (DirectionsMapFragment) tab(details, 0);
        // The map shows before the route does, so both the map and a first polyline must exist
        // before they are read.
        waitUntil("the route", () -> map.map != null && !map.map.polylines.isEmpty());
        // Extra time so that a second drawing of the route, or a later camera move, would show up
        // in the counts below.
        idleFor(2);
        GoogleMap drawn = map.map;
        assertEquals(2, drawn.markers.size());
        assertEquals("Model Town, Lahore, Pakistan", drawn.markers.get(0).title);
        // One polyline: a route drawn twice would leave two.
        assertEquals(1, drawn.polylines.size());
        PolylineOptions route = drawn.polylines.get(0);
        assertEquals(31.483, route.points.get(0).latitude, 1e-5);
        assertEquals(74.272, route.points.get(route.points.size() - 1).longitude, 1e-5);
        CameraUpdate fit = drawn.cameraUpdates.get(drawn.cameraUpdates.size() - 1);
        assertEquals(31.469, fit.bounds.southwest.latitude, 1e-9);
        assertEquals(74.326, fit.bounds.northeast.longitude, 1e-9);
        assertEquals("House 7, Model Town, Lahore, Pakistan", text(map.getView(), R.id.pick_up));

        // summary: image to zoom, "No Image Found" where there is none, the voice note plays
        View summary = tab(details, 1).getView();
        assertEquals("LX00005", text(summary, R.id.job_id));
        // This job was posted with a single image, so the second slot has none.
        summary.findViewById(R.id.image2).performClick();
        assertEquals("No Image Found", toast());
        summary.findViewById(R.id.image1).performClick();
        Intent zoom = nextIntent();
        assertEquals(ImageViewZoom.class.getName(), zoom.getComponent().getClassName());
        assertEquals("job_5_1.jpg", ImageViewZoom.imageName);
        // ShadowMediaPlayer needs media info registered for a data source: here 3000 ms long,
        // prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        summary.findViewById(R.id.play).performClick();
        assertEquals("Playing sound", toast());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.pause).getVisibility());

        assertEquals("Imran Khan Goods", text(tab(details, 2).getView(), R.id.transporter_name));

        // a job no transporter has taken yet has no transporter tab
        details.finish();
        // Row 1 is the seed's pending job, which no transporter has taken.
        row(list, 1).performClick();
        JobDetailsNew pending = next(JobDetailsNew.class);
        waitUntil("the pending job", () -> ((TabLayout) pending.findViewById(R.id.tab_layout)).getTabCount() == 2);
    }

    /** A job sent without a pick-up date: listed and opened, the date shown as it came. */
    @Test
    public void jobWithoutAPickUpDateOpens() {
        post("postJobAPIForMAV", "user_id", "1", "good_type", "Boxes", "pick_up", "Model Town, Lahore, Pakistan",
                "drop_off", "Johar Town, Lahore, Pakistan", "pu_house_no", "House 7", "do_house_no", "House 9", "Price", "4000",
                "payment_type", "full", "cod_job", "0", "selected_date", "");
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        RecyclerView list = bookedJobs(dashboard, 3);
        // The date sent empty is shown empty.
        assertEquals("", text(row(list, 0), R.id.delivery_date));
        row(list, 0).performClick();
        JobDetailsNew details = next(JobDetailsNew.class);
        waitUntil("the job details", () -> ((TabLayout) details.findViewById(R.id.tab_layout)).getTabCount() == 2);
        DirectionsMapFragment map = (DirectionsMapFragment) tab(details, 0);
        waitUntil("the job's places", () -> !text(map.getView(), R.id.pick_up).isEmpty());
        View summary = tab(details, 1).getView();
        assertEquals("LX00005", text(summary, R.id.job_id));
        assertEquals("", text(summary, R.id.pick_up_date));
    }

    @Test
    public void voiceNoteLeftUnplayedOrMissing() {
        postAcceptedJobWithMedia();
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        row(bookedJobs(dashboard, 3), 0).performClick();
        // Built from the intent the row sent, so the test holds the controller and can drive the
        // lifecycle itself.
        ActivityController<JobDetailsNew> screen = Robolectric.buildActivity(JobDetailsNew.class, nextIntent()).setup();
        JobDetailsNew details = screen.get();
        waitUntil("the job details", () -> ((TabLayout) details.findViewById(R.id.tab_layout)).getTabCount() == 3);
        JobSummaryFragment summary = (JobSummaryFragment) tab(details, 1);

        // left without tapping play: the player made with the view was never given the note (a device refuses to stop it)
        shadowOf(summary.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        screen.pause().stop().start().resume();

        // back, with the downloaded note gone: "Not found", and the play button stays
        assertTrue(new File(details.getExternalCacheDir(), "Download/1.mp3").delete());
        summary.getView().findViewById(R.id.play).performClick();
        idleFor(1);
        assertEquals("Not found", toast());
        // When the note is not found, play stays shown and pause stays hidden.
        assertEquals(View.VISIBLE, summary.getView().findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, summary.getView().findViewById(R.id.pause).getVisibility());
    }

    /** The list's request fails after the user moved to another tab: the toast still shows, nothing crashes. */
    @Test
    public void loadFailingAfterTheTabWasLeft() throws IOException {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        bookedJobs(dashboard, 2);
        // a server that takes the connection and answers nothing until it closes
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(ApiRequest.Redirect.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            // The request starts and the tab is left while it hangs. Closing the socket at the end
            // of the block is what makes the request fail.
            refresh(dashboard, R.id.swipe);
            click(dashboard, R.id.book_new_job_white_lyt);
        }
        // Lets the failed request's callback run after its fragment has left the screen.
        settle();
        assertEquals("Please Check Your Internet Connection", toast());
    }

    /** Rows shift up after cancels and are drawn again on views that showed other jobs: each row shows its own job. */
    @Test
    public void rowsDrawnAgainShowTheirOwnJob() {
        // Newest first, the five rows are the two fully paid jobs, the part-paid one, then the
        // seed's two jobs.
        postCashCollectionJob("initial", "0");
        postCashCollectionJob("full", "1");
        postCashCollectionJob("full", "1");
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        RecyclerView list = bookedJobs(dashboard, 5);
        // The two deletes remove the fully paid jobs, so the views that showed them are drawn
        // again with the jobs that move up.
        deleteFirstRow(list, 4);
        deleteFirstRow(list, 3);
        // the part-paid job whose collection is unpaid: no paid banner, its amounts shown, no payment-type row
        View part = row(list, 0);
        assertEquals("LX00005", text(part, R.id.job_id));
        assertEquals(View.VISIBLE, part.findViewById(R.id.cash_banner).getVisibility());
        // Visible but empty. A paid banner left over from an earlier job on this view would fail
        // this check.
        assertNull(((ImageView) part.findViewById(R.id.cash_banner)).getDrawable());
        assertEquals(View.VISIBLE, part.findViewById(R.id.initial_lyt).getVisibility());
        assertEquals(View.VISIBLE, part.findViewById(R.id.remaining_amount).getVisibility());
        assertEquals(View.GONE, part.findViewById(R.id.payment_type_lyt).getVisibility());
        // the fully paid cash-on-delivery job, and the seed's part-paid job
        View full = row(list, 1);
        assertEquals(View.VISIBLE, full.findViewById(R.id.payment_type_lyt).getVisibility());
        assertEquals("Cash On Delivery", text(full, R.id.cod));
        assertEquals(View.VISIBLE, full.findViewById(R.id.cod).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.initial_lyt).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.initial_lyt).getVisibility());
    }

    /** The route's download fails after the user has left the job's details: its toast shows, nothing crashes. */
    @Test
    public void routeFailingAfterTheDetailsWereLeft() {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        RecyclerView list = bookedJobs(dashboard, 2);
        // the map's downloads wait until the test runs them
        List<Runnable> downloads = new ArrayList<>();
        // Every AsyncTask is queued here instead of run, so the test decides when each download
        // runs relative to the screen's destruction.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        row(list, 1).performClick();
        ActivityController<JobDetailsNew> screen = Robolectric.buildActivity(JobDetailsNew.class, nextIntent()).setup();
        waitUntil("the route's downloads", () -> downloads.size() == 2);
        // The screen is destroyed and the backend stopped before any download runs, so both
        // downloads fail and report to an activity that is gone.
        screen.pause().stop().destroy();
        backend.stop();
        while (!downloads.isEmpty()) {
            // Each task runs alone and its result is posted before the next one starts, so each
            // failure reaches the destroyed screen in turn.
            downloads.remove(0).run();
            idle();
        }
        assertEquals("Directions Not Available", toast());
    }
}
