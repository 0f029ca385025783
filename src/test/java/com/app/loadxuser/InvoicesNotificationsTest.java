/*
 * Covers the invoice and notification screens after login, and the app's push messaging service.
 * openInvoices and openInvoice walk from the drawer to an invoice's details and wait for its
 * number to fill in. push hands a data message to the messaging service and returns the single
 * notification it posted, and open fires that notification's pending intent and starts the screen
 * the manifest resolves it to. The tests check list rows, detail branches by which fields are
 * visible, the invoice image saved to MediaStore, paging past the last page, date text under a
 * French default locale, and deletes that the server keeps.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.app.loadxuser.Pakistan.Activities.DeliveryProof;
import com.app.loadxuser.Pakistan.Activities.InvoiceDetails;
import com.app.loadxuser.Pakistan.Activities.InvoicesList;
import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.TrackJobNew;
import com.app.loadxuser.Pakistan.PushNotifications.FirebaseMessagingService;

import app.prefs.PrefsStore;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Invoices, notifications, push messages. */
public class InvoicesNotificationsTest extends AppFlowTest {

    private InvoicesList openInvoices(String phone, String password) {
        loginFromStart(phone, password);
        return drawer(R.id.nav_invoices, InvoicesList.class);
    }

    private InvoiceDetails openInvoice(InvoicesList invoices, int position) {
        // Taps the view button in the row at the given position; the details fill in after their
        // data arrives, so the number field is awaited before returning.
        row(invoices.invoicesView, position, R.id.view_invoice).performClick();
        InvoiceDetails details = next(InvoiceDetails.class);
        waitUntil("the invoice", () -> !text(details, R.id.invoice_no).isEmpty());
        return details;
    }

    /** Delivers a data message to the app's messaging service as FCM does, and returns what it posted. */
    private Notification push(String... data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Extras are read in pairs, key then value: push("title", "News") puts one extra, title =
        // News, so an odd count would index past the end.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Each message must post exactly one notification; cancelAll empties the manager so the
        // next push in the same test is again counted from zero.
        assertEquals(1, posted.size());
        manager.cancelAll();
        return posted.get(0);
    }

    /** Taps the notification: the system resolves its intent to the screen that declares the action. */
    private <T extends Activity> T open(Notification notification, Class<T> type) throws Exception {
        // send() fires the pending intent; Robolectric records the started intent instead of
        // launching it, so nextIntent picks it up.
        notification.contentIntent.send();
        Intent intent = nextIntent();
        // The started intent carries no component, so the class is set by resolving the intent
        // through the package manager, as the system would when launching it.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    @Test
    public void invoicesFromTheDrawer() throws Exception {
        InvoicesList invoices = openInvoices(PHONE, PASSWORD);
        // Invoices load asynchronously; this account has two, and the row shows the amount with
        // two decimals.
        waitUntil("the invoices", () -> invoices.invoices.size() == 2);
        assertEquals("INV-00001", ((TextView) row(invoices.invoicesView, 0, R.id.invoice_id)).getText().toString());
        assertEquals("Rs. 42000.00", ((TextView) row(invoices.invoicesView, 0, R.id.paid)).getText().toString());

        InvoiceDetails details = openInvoice(invoices, 0);
        assertEquals("Ali Raza", text(details, R.id.name));
        assertEquals("ali.raza@example.com", text(details, R.id.email));
        // This invoice has an email, so its label is shown; lyt_5 is hidden here and shown for the
        // second invoice.
        assertEquals(View.VISIBLE, details.findViewById(R.id.email_text).getVisibility());
        assertEquals("LX00003", text(details, R.id.job_id));
        assertEquals("Rs. 42000.00", text(details, R.id.price));
        assertEquals(View.GONE, details.findViewById(R.id.lyt_5).getVisibility());

        // saved through MediaStore as a JPEG
        click(details, R.id.download);
        assertEquals("Image Saved", toast());
        ContentResolver resolver = details.getContentResolver();
        Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // moveToFirst proves at least one image row was inserted under the external images
        // collection.
        assertTrue(saved.moveToFirst());
        assertEquals("Pictures/CargoHub", saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)));
        InputStream picture = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                saved.getLong(saved.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))));
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the stored bytes are checked
        // as JPEG data and not only as a database row.
        assertEquals(0xFF, picture.read());
        assertEquals(0xD8, picture.read());
    }

    /**
     * A short screen height, so the two rows can reach the bottom and scrolling to the end asks
     * for another page.
     */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void invoiceBranchesAndPagingEnd() {
        InvoicesList invoices = openInvoices(PHONE, PASSWORD);
        waitUntil("the invoices", () -> invoices.invoices.size() == 2);

        // the next page is past the end ("2"): nothing more is added
        scrollToEnd(invoices);
        // allLoaded is set once a page comes back empty; the count must stay at two, proving
        // nothing was appended.
        waitUntil("the last page", () -> invoices.allLoaded);
        assertEquals(2, invoices.invoices.size());

        InvoiceDetails details = openInvoice(invoices, 1);
        // The second invoice has no email, so both the value and its label are hidden, while lyt_5
        // shows a due amount of 500.
        assertEquals(View.GONE, details.findViewById(R.id.email).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.email_text).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.lyt_5).getVisibility());
        assertEquals("Rs. 500.00", text(details, R.id.due_amount));
    }

    /** On a phone set to French the invoice's English month name doesn't parse: the date shows as it came. */
    @Test
    public void invoiceIssuedDateOnAFrenchPhone() {
        InvoicesList invoices = openInvoices(PHONE, PASSWORD);
        waitUntil("the invoices", () -> invoices.invoices.size() == 2);
        // The current default is saved and restored in finally, so a failing assertion cannot
        // leave later tests running under the French locale.
        Locale english = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            InvoiceDetails details = openInvoice(invoices, 0);
            // The expected text is the date ten days before today written with English month
            // names; under the French default the screen cannot reparse it and shows it unchanged.
            assertEquals(LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH)),
                    text(details, R.id.issued));
        } finally {
            Locale.setDefault(english);
        }
    }

    @Test
    public void notificationsFromTheBell() {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        click(dashboard, R.id.notifications);
        NotificationsList list = next(NotificationsList.class);
        // The bell opens the list, and the test waits for the server's two notifications to
        // arrive.
        waitUntil("the notifications", () -> list.notificationList.size() == 2);
        assertEquals("Job Completed", ((TextView) row(list.recyclerView, 0, R.id.title)).getText().toString());

        // Each delete waits for the list count to drop before the toast and the next row's title
        // are checked, since the list changes only after the request completes.
        row(list.recyclerView, 0, R.id.delete).performClick();
        waitUntil("the first delete", () -> list.notificationList.size() == 1);
        assertEquals("Deleted Successfully", toast());
        assertEquals("Welcome", ((TextView) row(list.recyclerView, 0, R.id.title)).getText().toString());
        row(list.recyclerView, 0, R.id.delete).performClick();
        waitUntil("the second delete", () -> list.notificationList.isEmpty());

        // the server kept the deletes: opened again, the list is empty
        list.onBackPressed();
        click(dashboard, R.id.notifications);
        NotificationsList again = next(NotificationsList.class);
        // An empty reply shows emptyLayout and hides the recycler view.
        waitUntil("the empty list", () -> again.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.recyclerView.getVisibility());
    }

    /** A new user's invoices are empty; the bell there opens the notifications. */
    @Test
    public void emptyInvoicesOfANewUserAndTheirBell() {
        // A second account that has no invoices.
        InvoicesList invoices = openInvoices("03211234567", "654321");
        waitUntil("the empty invoices", () -> invoices.noInvoicesLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, invoices.invoicesView.getVisibility());
        // The invoices screen has its own bell, which must lead to the same notifications list.
        click(invoices, R.id.notifications);
        next(NotificationsList.class);
    }

    @Test
    public void pushMessagesOpenTheirScreens() throws Exception {
        loginFromStart(PHONE, PASSWORD);
        // PrefsStore is built on the same application context, so it reads the values the
        // messaging service stored.
        PrefsStore prefs = new PrefsStore(app);

        Notification booked = push("click_action", "booked_jobs", "job_id", "1", "title", "Job Accepted", "body", "Your job was accepted");
        assertEquals("Job Accepted", booked.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your job was accepted", booked.extras.getString(Notification.EXTRA_TEXT));
        // A booked-jobs push stores the formatted job id: job 1 becomes LX00001, the prefix plus
        // the id padded to five digits, like job 3 shown as LX00003 on the invoice.
        assertEquals("LX00001", prefs.prefs.getString("formattedJobId", ""));
        // isImmutable confirms the notification's pending intent was created with FLAG_IMMUTABLE.
        assertTrue(shadowOf(booked.contentIntent).isImmutable());
        TrackJobNew track = open(booked, TrackJobNew.class);
        waitUntil("the tracked job", () -> "Furniture".equals(text(track, R.id.title)));
        // Backing out of each screen opened from a notification must lead to the dashboard,
        // checked after each of the three pushes.
        track.onBackPressed();
        next(PostJob.class);

        Notification completed = push("click_action", "completed_jobs", "del_id", "3", "title", "Delivered", "body", "Your job was delivered");
        // A completed-jobs push stores its del_id as the job id, which the delivery proof screen
        // then loads.
        assertEquals("3", prefs.getJobId());
        DeliveryProof proof = open(completed, DeliveryProof.class);
        waitUntil("the delivery proof", () -> "LX00003".equals(text(proof, R.id.job_id)));
        assertEquals("Hamza Raza", text(proof, R.id.receiver_name));
        proof.onBackPressed();
        next(PostJob.class);

        // A push carrying no ids opens the notifications list.
        Notification news = push("click_action", "notifications_activity", "title", "News", "body", "A message");
        NotificationsList list = open(news, NotificationsList.class);
        waitUntil("the notifications", () -> list.notificationList.size() == 2);
        list.onBackPressed();
        next(PostJob.class);
    }
}
