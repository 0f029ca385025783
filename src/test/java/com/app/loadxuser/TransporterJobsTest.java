/*
 * Drives the app's transporter-booking screens under Robolectric against the backend and asserts
 * what each screen shows. Each test logs in first: toSearchForm opens the booking form on the
 * dashboard, and toAllTransporters opens the all-transporters list from the drawer and waits for
 * its rows. The expected counts, names, ratings and reviews come from the backend's seed data, so
 * changing that data breaks these assertions. Expected dates are built from tomorrow's date at run
 * time. One test stops the backend and starts a new one, storing it in the inherited backend
 * field.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailability;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailabilitySearchResults;
import com.app.loadxuser.Pakistan.Activities.TransporterPublicProfileNew;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

import backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Book a transporter (search form and results), all transporters, a transporter's profile. */
public class TransporterJobsTest extends AppFlowTest {

    @Test
    public void searchFormFindsMatchingTransporters() {
        PostJob dash = toSearchForm();
        MaterialSpinner vehicles = dash.findViewById(R.id.vehicleSpinner);
        // The spinner's items are filled in later, so the test waits for this entry; selecting
        // earlier would find no matching item.
        waitUntil("the vehicle list", () -> vehicles.getItems() != null && vehicles.getItems().contains("Suzuki Ravi (1 Ton)"));
        choosePlace(dash, R.id.from, "Lahore", "Lahore, Pakistan");
        choosePlace(dash, R.id.to, "Islamab", "Islamabad, Pakistan");
        // Swap is clicked twice. The first click checks that the two places trade fields, and the
        // second restores Lahore to Islamabad so the search runs in that direction.
        click(dash, R.id.swap);
        assertEquals("Islamabad, Pakistan", text(dash, R.id.from));
        assertEquals("Lahore, Pakistan", text(dash, R.id.to));
        click(dash, R.id.swap);
        // The item is picked by its label with the capacity, but the saved vehicle name checked
        // below is "Suzuki Ravi" without it.
        select(vehicles, "Suzuki Ravi (1 Ton)");
        RecyclerView dates = dash.findViewById(R.id.dates_recyclerview);
        // The second row of the date strip is clicked, and the assertions below expect it to save
        // tomorrow's date.
        dates.getChildAt(1).performClick();
        idle();
        click(dash, R.id.search);

        // Calendar.add rolls the month and year over, so the expected date is still right on the
        // last day of a month or year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        SharedPreferences search = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("Suzuki Ravi", search.getString("vehicleNameBookTransporter", ""));
        // The saved search date uses two-digit day and month fields, while the result row below
        // shows an abbreviated month name.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(tomorrow.getTime()), search.getString("dateBookTransporter", ""));

        TransporterAvailabilitySearchResults results = next(TransporterAvailabilitySearchResults.class);
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        waitUntil("the results", () -> rows.getChildCount() > 0);
        // The toolbar count and the adapter's item count must agree: one seeded transporter
        // matches this route, vehicle and date.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Search Results (1)", text(results, R.id.toolbarTitle));
        View row = rows.getChildAt(0);
        assertEquals("Suzuki Ravi", text(row, R.id.title));
        assertEquals("Lahore, Pakistan", text(row, R.id.pick_up));
        assertEquals("Islamabad, Pakistan", text(row, R.id.drop_off));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(tomorrow.getTime()), text(row, R.id.delivery_date));
    }

    /**
     * Paging, refresh, an empty search and the place-picker overlay, all reached from one search
     * form.
     */
    @Test
    public void searchResultsPageToTheEndRefreshFindNoneAndOverlayCloses() {
        PostJob dash = toSearchForm();
        choosePlace(dash, R.id.from, "Lahore", "Lahore, Pakistan");
        click(dash, R.id.search);
        TransporterAvailabilitySearchResults results = next(TransporterAvailabilitySearchResults.class);
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        waitUntil("the results", () -> rows.getChildCount() > 0);
        // With only a pickup place set, the seed data gives three results.
        assertEquals("Search Results (3)", text(results, R.id.toolbarTitle));
        scrollToEnd(results);
        waitUntil("the end of the list", () -> results.noMoreData);
        // The paging request that reached the end added no rows, so the count is still three.
        assertEquals(3, rows.getAdapter().getItemCount());
        // A further scroll once noMoreData is set must not start another load: the progress view
        // stays GONE and the offset is unchanged.
        int offset = results.offset;
        scrollToEnd(results);
        assertEquals(View.GONE, results.loadMoreProgress.getVisibility());
        assertEquals(offset, results.offset);

        refresh(results, R.id.pullToRefresh);
        // The offset is already zero straight after the refresh, before the reload finishes, so
        // the reset happens before any reply arrives.
        assertEquals(0, results.offset);
        waitUntil("the first page again", () -> rows.getAdapter().getItemCount() == 3 && rows.getVisibility() == View.VISIBLE);

        // The dashboard stays open behind the results, so its form is filled again. Lahore to
        // Quetta matches nothing.
        choosePlace(dash, R.id.to, "Quetta", "Quetta, Pakistan");
        click(dash, R.id.search);
        TransporterAvailabilitySearchResults none = next(TransporterAvailabilitySearchResults.class);
        waitUntil("the no-result view", () -> none.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, none.results.size());

        // Refreshing the form clears both places, and the fields show their "From" and "To" labels
        // as text again.
        refresh(dash, R.id.swipe);
        assertEquals("From", text(dash, R.id.from));
        assertEquals("To", text(dash, R.id.to));

        View overlay = dash.findViewById(R.id.overlayLayout);
        click(dash, R.id.to);
        type(dash, R.id.autocomplete, "Kar");
        // The first clear with text present only empties the field and keeps the overlay open. The
        // second, on an empty field, closes it.
        click(dash, R.id.clearBtn);
        assertEquals("", text(dash, R.id.autocomplete));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(dash, R.id.clearBtn);
        assertEquals(View.GONE, overlay.getVisibility());
        click(dash, R.id.from);
        // Back while the place overlay is open closes the overlay and shows the toolbar again.
        dash.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void allTransportersPageRefreshAndTryAgain() throws Exception {
        TransporterAvailability all = toAllTransporters();
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        assertEquals("All Transporters (6)", text(all, R.id.toolbarTitle));
        assertEquals(6, rows.getAdapter().getItemCount());
        scrollToEnd(all);
        waitUntil("the end of the list", () -> all.reachedEnd);
        // Paging past the end adds no rows, so the count stays at six.
        assertEquals(6, rows.getAdapter().getItemCount());

        // Stopping the backend makes the refresh fail, which shows the error view and a connection
        // toast and clears reachedEnd.
        backend.stop();
        refresh(all, R.id.pullToRefresh);
        waitUntil("the error view", () -> all.noResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("Please Check Your Internet Connection", toast());
        assertFalse(all.reachedEnd);

        // The new backend is stored in the inherited field, so later steps use this instance.
        backend = Backend.start();
        click(all, R.id.try_again);
        waitUntil("the list again", () -> rows.getAdapter().getItemCount() == 6 && rows.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, all.noResultLayout.getVisibility());
        // Try-again reloads from offset zero and hides the error view.
        assertEquals(0, all.offset);
    }

    @Test
    @Config(qualifiers = "+fr")
    public void allTransportersOnAPhoneInFrenchShowTheDatesAsSent() {
        // The delivery dates' English month names don't parse in French: each row shows its date as sent.
        TransporterAvailability all = toAllTransporters();
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        assertEquals(6, rows.getAdapter().getItemCount());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The expected text uses English full month names, the form the server sends. The default
        // locale here is French, so it cannot be used for this check.
        assertEquals(new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).format(tomorrow.getTime()), text(rows.getChildAt(0), R.id.delivery_date));
    }

    @Test
    public void transporterProfileShowsAboutStatisticsAndReviews() {
        TransporterAvailability all = toAllTransporters();
        ((RecyclerView) all.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        TransporterPublicProfileNew profile = next(TransporterPublicProfileNew.class);
        waitUntil("the profile", () -> text(profile, R.id.user_name).length() > 0);
        assertEquals("Imran Khan Goods", text(profile, R.id.user_name));
        assertEquals("4.5/5", text(profile, R.id.rating));
        // A 4.5 rating gives yellow stars at indexes 0 to 3 and white at index 4, so the half
        // point shows no partial star.
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < 5; i++) {
            ImageView star = profile.findViewById(stars[i]);
            assertEquals(i < 4 ? R.drawable.yellow_star : R.drawable.white_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        assertEquals("About Me", tabs.getTabAt(0).getText());
        // The tab pages are read only after the looper runs, so that the About page's views are
        // filled.
        idle();
        assertEquals("Suzuki Ravi", text(profile, R.id.vehicle_type));
        assertEquals("LEA-4521", text(profile, R.id.vehicle_reg_num));
        assertEquals("14-Mar-2019", text(profile, R.id.member_since));
        assertEquals("Cash, JazzCash", text(profile, R.id.payment_option));
        assertTrue(text(profile, R.id.description).startsWith("Careful moves within Lahore"));

        tabs.getTabAt(1).select();
        idle();
        assertEquals("Statistics", tabs.getTabAt(1).getText());
        // The seed data gives this transporter one job, on time in half of its jobs and on budget
        // in all of them.
        assertEquals("1", text(profile, R.id.jobs_done));
        assertEquals("50%", text(profile, R.id.on_time));
        assertEquals("100%", text(profile, R.id.on_budget));

        tabs.getTabAt(2).select();
        idle();
        RecyclerView reviews = profile.findViewById(R.id.recycler_view);
        waitUntil("the reviews", () -> reviews.getChildCount() == 2);
        // Each reviewer line ends right after "on ", so the test expects nothing after that word.
        assertEquals("Ali Raza on ", text(reviews.getChildAt(0), R.id.name));
        assertEquals("Quick and careful, nothing broken.", text(reviews.getChildAt(0), R.id.description));
        assertEquals("Kamran Ali on ", text(reviews.getChildAt(1), R.id.name));
    }

    @Test
    public void reviewsArriveOnTryAgainAndOneWithoutStarsShowsWhiteStars() {
        TransporterAvailability all = toAllTransporters();
        ((RecyclerView) all.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        TransporterPublicProfileNew profile = next(TransporterPublicProfileNew.class);
        waitUntil("the profile", () -> text(profile, R.id.user_name).length() > 0);
        assertEquals("Usman Movers", text(profile, R.id.user_name));
        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        idle();
        RecyclerView reviews = profile.findViewById(R.id.recycler_view);
        View none = profile.findViewById(R.id.no_lyt);
        waitUntil("the no-review view", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reviews.getVisibility());

        // Meanwhile the seed user's feedback on job 3 reaches the server, with no stars given.
        post("addUserFeedback", "user_id", "1", "job_id", "3", "driver_id", "3", "job_title", "Household Goods", "rating", "",
                "comment", "Came on time.", "ontime", "Yes", "onbudget", "Yes");
        click(profile, R.id.try_again);
        waitUntil("the review", () -> reviews.getAdapter().getItemCount() == 1);
        // The looper runs once more after the item arrives, so the visibility changes have
        // happened before they are checked.
        idle();
        assertEquals(View.VISIBLE, reviews.getVisibility());
        assertEquals(View.GONE, none.getVisibility());
        assertEquals("Came on time.", text(reviews.getChildAt(0), R.id.description));
        ImageView star = reviews.getChildAt(0).findViewById(R.id.star1);
        assertEquals(R.drawable.white_star, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    /**
     * The form lives on the dashboard activity, so the same PostJob instance is returned and later
     * reused.
     */
    private PostJob toSearchForm() {
        PostJob dash = loginFromStart(PHONE, PASSWORD);
        click(dash, R.id.book_transporter_white_lyt);
        assertEquals("Book Transporter", text(dash, R.id.toolbarTitle));
        return dash;
    }

    private TransporterAvailability toAllTransporters() {
        loginFromStart(PHONE, PASSWORD);
        TransporterAvailability all = drawer(R.id.nav_all_transporters, TransporterAvailability.class);
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        // Callers can read row counts right away because this wait lets the first page arrive
        // first.
        waitUntil("the transporters", () -> rows.getChildCount() > 0);
        return all;
    }
}
