/*
 * Robolectric tests drive the booking of a listed transporter through the app's real activities. A
 * row's Book button opens goods and time selection, then the booking form, then checkout, which
 * leads either to the payment activity or straight to the success screen and the dashboard's
 * booked list. Each screen is reached by reading the intent the previous click started and
 * launching it, so every check runs on the activity that step produced. Shared helpers fill the
 * forms with fixed values and stage a gallery pick backed by a real file, while a provider with no
 * file paths covers pictures that cannot be attached.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailability;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailabilitySearchResults;
import com.app.loadxuser.Pakistan.JazCashPayment.PaymentActivity;
import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;
import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.nio.file.Files;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Book a listed transporter, from a row's Book through goods and time, details and checkout to payment or cash. */
public class BookTransporterJobsTest extends AppFlowTest {

    @Test
    public void bookFromAllTransportersAndPayInFullByCard() {
        loginFromStart("03211234567", "654321");
        TransporterAvailability all = drawer(R.id.nav_all_transporters, TransporterAvailability.class);
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        waitUntil("the transporters", () -> rows.getChildCount() > 0);
        // The second row is used here, so the vehicle type checked next belongs to a different
        // transporter than the one the helper below picks from the first row.
        rows.getChildAt(1).findViewById(R.id.book_job).performClick();

        GoodsAndTimeSelection goods = next(GoodsAndTimeSelection.class);
        assertEquals("Mazda 16\"", text(goods, R.id.vehicleType));
        fillGoodsAndTime(goods, "Textile", "4");
        click(goods, R.id.pmBtn);
        click(goods, R.id.nextBtn);

        BookingTa booking = next(BookingTa.class);
        assertEquals("Sana Traders", text(booking, R.id.userName));
        // With cash collection not switched on for this login, the booking form hides its cash
        // collection section.
        assertEquals(View.GONE, booking.findViewById(R.id.cash_collection_lyt).getVisibility());
        fillBooking(booking);
        click(booking, R.id.nextBtn);

        CheckoutTa checkout = next(CheckoutTa.class);
        // The checkout keeps its main layout disabled until the cash job count arrives, so the
        // visibility of cash on delivery is only final after this wait.
        waitUntil("the cash job count", () -> checkout.mainLayout.isEnabled());
        assertEquals("Karachi, Pakistan", text(checkout, R.id.pickUpLocation));
        assertEquals("Lahore, Pakistan", text(checkout, R.id.dropOffLocation));
        assertEquals("Textile", text(checkout, R.id.goodsType));
        // The time line starts with a date that changes from day to day, so only its suffix is
        // compared; the PM button pressed earlier supplies "PM".
        assertTrue(text(checkout, R.id.time).endsWith(" 02:00 to 04:00 PM"));
        String total = text(checkout, R.id.totalPayment);
        assertEquals(View.VISIBLE, checkout.cashOnDelivery.getVisibility());
        click(checkout, R.id.fullPaymentBtn);
        assertEquals("full", checkout.paymentType);
        click(checkout, R.id.checkoutBtn);

        Intent pay = nextIntent();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        start(pay);
        // The gateway amount is in paisa: a total shown as "Rs. 2,500" loses its non-digits to
        // become "2500", and appending "00" gives "250000".
        String paisa = total.replaceAll("\\D", "") + "00";
        // Any response code other than "000" counts as a failure and leaves the checkout open, so
        // a second result can still be delivered to the same activity.
        shadowOf(checkout).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pp_ResponseCode", "124"));
        assertEquals("Payment Failed", toast());
        // A success result carries a reference, the amount in paisa and the currency, and only
        // then does the booking complete and move to the success screen.
        shadowOf(checkout).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pp_ResponseCode", "000")
                .putExtra("pp_TxnRefNo", "JCT1").putExtra("pp_Amount", paisa).putExtra("pp_TxnCurrency", "PKR"));
        Success success = next(Success.class);
        assertEquals("Job Booked Successfully", text(success, R.id.success_text));
        RecyclerView booked = bookedList(success);
        assertEquals("Textile", text(booked.getChildAt(0), R.id.title));
        assertEquals("Fully paid", text(booked.getChildAt(0), R.id.cod));
    }

    @Test
    public void bookFromSearchResultsWithDetailsAndCashOnDelivery() throws Exception {
        PostJob dash = loginFromStart(PHONE, PASSWORD);
        // The switch is saved through the session, and the wait reads it back as "1" before the
        // cash-dependent screens are opened.
        dash.cashCollectionSwitch.performClick();
        waitUntil("cash collection on", () -> "1".equals(dash.userSession.getCashCollectionStatus()));
        click(dash, R.id.book_transporter_white_lyt);
        click(dash, R.id.search);
        TransporterAvailabilitySearchResults results = next(TransporterAvailabilitySearchResults.class);
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        waitUntil("the results", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.book_job).performClick();

        GoodsAndTimeSelection goods = next(GoodsAndTimeSelection.class);
        // The "Other" goods type needs a free-text name, which checkout later joins to it as
        // "Other-Books".
        fillGoodsAndTime(goods, "Other", "0.5");
        type(goods, R.id.other_goods, "Books");
        click(goods, R.id.nextBtn);

        BookingTa booking = next(BookingTa.class);
        // Same details fills the receiver from the logged-in user's own profile, and the name
        // check confirms that copy happened.
        click(booking, R.id.same_details);
        assertEquals("Ali Raza", text(booking, R.id.receiverName));
        type(booking, R.id.senderAddress, "House 12");
        type(booking, R.id.recieverAddress, "Flat 9");
        type(booking, R.id.description, "Two boxes of books");
        // Permissions are granted up front so the attach dialog and the recorder open without a
        // permission prompt in the way.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(booking, R.id.attachFile);
        click(booking, R.id.image1);
        pickFromGallery(booking);
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        assertEquals("Stop", text(booking, R.id.record));
        // The recorder under Robolectric writes no audio, so a few bytes are put at the note's
        // path to give the booking a real file to send.
        Files.write(new File(booking.audioPath).toPath(), new byte[] {1, 2, 3});
        // the note stops by itself at one minute (the timer reads the wall clock)
        booking.recordStartTime -= 60000;
        // Moving the start time back a minute and idling once lets the timer see 60 s elapsed and
        // stop the recording itself.
        idleFor(1);
        assertEquals("Recorded Successfully", toast());
        assertEquals("Record", text(booking, R.id.record));
        // Answering yes to cash collection reveals the amount field that is filled next.
        click(booking, R.id.yes);
        type(booking, R.id.amount, "5000");
        click(booking, R.id.nextBtn);

        CheckoutTa checkout = next(CheckoutTa.class);
        waitUntil("the cash job count", () -> checkout.mainLayout.isEnabled());
        assertEquals("Other-Books", text(checkout, R.id.goodsType));
        assertEquals(View.VISIBLE, checkout.cashOnDelivery.getVisibility());
        // Choosing cash on delivery forces the payment type to full and hides the initial deposit
        // option, as the next two checks confirm.
        click(checkout, R.id.cashOnDelivery);
        assertEquals("full", checkout.paymentType);
        assertEquals(View.GONE, checkout.initialDepositButton.getVisibility());
        // A cash-on-delivery checkout skips the payment activity and goes straight to the success
        // screen.
        click(checkout, R.id.checkoutBtn);

        Success success = next(Success.class);
        assertEquals("Job Booked Successfully", text(success, R.id.success_text));
        RecyclerView booked = bookedList(success);
        assertEquals("Books", text(booked.getChildAt(0), R.id.title));
        // The booked row's pick-up joins the location with the sender's door number typed above.
        assertEquals("Lahore, Pakistan, House 12", text(booked.getChildAt(0), R.id.pick_up));
        assertEquals("Cash On Delivery", text(booked.getChildAt(0), R.id.cod));

        // a third cash job: the checkout no longer offers cash on delivery
        CheckoutTa again = start(CheckoutTa.class);
        // The wait matters here too, since checkout decides whether to offer cash on delivery only
        // once the count has arrived.
        waitUntil("the cash job count", () -> again.mainLayout.isEnabled());
        assertEquals(View.GONE, again.cashOnDelivery.getVisibility());
    }

    @Test
    public void goodsTimeAndBookingFormChecksAndCheckoutEdit() {
        GoodsAndTimeSelection goods = goodsForFirstTransporter();
        MaterialSpinner goodsSpinner = goods.findViewById(R.id.goodsSpinner);
        // Goods types load asynchronously, so pressing Next before they arrive would not test the
        // empty-selection message.
        waitUntil("the goods types", () -> goodsSpinner.getItems() != null && !goodsSpinner.getItems().isEmpty());
        click(goods, R.id.nextBtn);
        assertEquals("Select Goods Type", toast());
        select(goodsSpinner, "Furniture");
        click(goods, R.id.nextBtn);
        assertEquals("Add estimated weight", toast());
        type(goods, R.id.estimated_weight, "2");
        // Two units exceed the vehicle's capacity, and the field is marked as soon as the text
        // changes, before Next is pressed.
        assertEquals("Vehicle is over weighted", error(goods, R.id.estimated_weight));
        click(goods, R.id.nextBtn);
        assertEquals("Please select time", toast());
        select(goods.findViewById(R.id.spinner), "12:00 to 02:00");
        click(goods, R.id.amBtn);
        click(goods, R.id.nextBtn);
        // Even with every field set, an overweight entry keeps Next from starting any activity.
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(goods, R.id.estimated_weight, "1");
        click(goods, R.id.nextBtn);

        BookingTa booking = next(BookingTa.class);
        click(booking, R.id.nextBtn);
        assertEquals("Please Enter Name", error(booking, R.id.receiverName));
        // Digits in a name fail the name check even though the field is not empty.
        type(booking, R.id.receiverName, "Ali2");
        click(booking, R.id.nextBtn);
        assertEquals("Please Enter Valid Name", error(booking, R.id.receiverName));
        type(booking, R.id.receiverName, "Hamza Raza");
        // Ten digits without a leading 0 fail the first phone rule; a short number starting with 0
        // then fails the length rule.
        type(booking, R.id.recieverPhoneNumber, "3451234567");
        click(booking, R.id.nextBtn);
        assertEquals("Invalid Phone Number, Must Start From 0", error(booking, R.id.recieverPhoneNumber));
        type(booking, R.id.recieverPhoneNumber, "0345123");
        click(booking, R.id.nextBtn);
        assertEquals("Please Enter Valid Phone Number", error(booking, R.id.recieverPhoneNumber));
        type(booking, R.id.recieverPhoneNumber, "03451234567");
        click(booking, R.id.nextBtn);
        // The sender's door number is checked only after name and phone pass, so the checks run in
        // order: name, phone, then address.
        assertEquals("Please Enter door no", error(booking, R.id.senderAddress));
        type(booking, R.id.senderAddress, "House 12");
        type(booking, R.id.recieverAddress, "Flat 9");
        click(booking, R.id.nextBtn);

        CheckoutTa checkout = next(CheckoutTa.class);
        waitUntil("the cash job count", () -> checkout.mainLayout.isEnabled());
        // The AM button pressed on the goods screen is why this slot ends in "AM".
        assertTrue(text(checkout, R.id.time).endsWith(" 12:00 to 02:00 AM"));
        click(checkout, R.id.timeEdit);
        Intent edit = nextIntent();
        assertEquals(GoodsAndTimeSelection.class.getName(), edit.getComponent().getClassName());
        // CLEAR_TOP sends the user back to the goods screen already on the back stack, and
        // checkout finishes itself rather than staying underneath.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, edit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(checkout.isFinishing());
        GoodsAndTimeSelection back = start(edit);
        // The menu icon acts as back on this screen and finishes it.
        click(back, R.id.imageMenu);
        assertTrue(back.isFinishing());
    }

    @Test
    public void weightThatIsNoNumberAndGalleryPictureWithoutAFile() {
        GoodsAndTimeSelection goods = goodsForFirstTransporter();

        // a lone decimal point is no weight: it is neither marked nor taken
        fillGoodsAndTime(goods, "Furniture", ".");
        assertEquals("null", error(goods, R.id.estimated_weight));
        click(goods, R.id.nextBtn);
        assertEquals("Add estimated weight", toast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(goods, R.id.estimated_weight, "1");
        click(goods, R.id.nextBtn);

        // the gallery offers the user's own pictures; one with no file (a cloud picture) is not attached
        BookingTa booking = next(BookingTa.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(booking, R.id.attachFile);
        click(booking, R.id.image1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = nextIntent();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Registering the provider under the authority the picked URI names routes the resolver's
        // query to it.
        Robolectric.setupContentProvider(CloudPictures.class, "com.google.android.apps.photos.contentprovider");
        Uri cloud = Uri.parse("content://com.google.android.apps.photos.contentprovider/0/1/picture");
        shadowOf(booking).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cloud));
        assertEquals("Something Went Wrong, Try Again", toast());
        // The attached image is held in a static field, so it is checked on the class; it stays
        // null because the path column came back empty.
        assertNull(BookingTa.imageFile1);
    }

    @Test
    public void leavingTheBookingEndsRecordingAndPlayback() throws Exception {
        GoodsAndTimeSelection goods = goodsForFirstTransporter();
        fillGoodsAndTime(goods, "Furniture", "1");
        click(goods, R.id.nextBtn);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        // back while recording
        ActivityController<BookingTa> screen = Robolectric.buildActivity(BookingTa.class, nextIntent()).setup();
        BookingTa booking = screen.get();
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        // The recorder is kept before leaving so its state can still be read after the activity
        // has gone.
        MediaRecorder recorder = booking.recorder;
        click(booking, R.id.imageMenu);
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // Releasing the recorder alone is not enough; the one-minute timer task must also be
        // removed, or it would run against a destroyed screen.
        assertFalse(booking.recordHandler.hasCallbacks(booking.recordTimerTask));

        // back while the note plays
        click(goods, R.id.nextBtn);
        screen = Robolectric.buildActivity(BookingTa.class, nextIntent()).setup();
        booking = screen.get();
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        booking.recordStartTime -= 60000;
        idleFor(1);
        assertEquals("Recorded Successfully", toast());
        File note = new File(booking.getExternalCacheDir(), "1.mp3");
        // Robolectric's media player only prepares a data source that has registered media info,
        // here a note three seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(booking, R.id.play);
        assertEquals("Playing sound", toast());
        click(booking, R.id.imageMenu);
        screen.pause().stop().destroy();
        // The END state means the player was released, and the playback handler must also have
        // dropped its progress task.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(booking.player).getState());
        assertFalse(booking.playbackHandler.hasCallbacks(booking.playbackTask));
    }

    @Test
    public void paymentStartedInTheMidnightHour() {
        GoodsAndTimeSelection goods = goodsForFirstTransporter();
        fillGoodsAndTime(goods, "Furniture", "1");
        click(goods, R.id.nextBtn);
        BookingTa booking = next(BookingTa.class);
        fillBooking(booking);
        click(booking, R.id.nextBtn);
        CheckoutTa checkout = next(CheckoutTa.class);
        waitUntil("the cash job count", () -> checkout.mainLayout.isEnabled());
        click(checkout, R.id.checkoutBtn);
        Intent pay = nextIntent();

        // the phone's clock reads half past midnight: the gateway takes hours 00 to 23
        TimeZone zone = TimeZone.getDefault();
        // currentTimeMillis modulo a day gives ms since UTC midnight; at 10:00 UTC that is
        // 36,000,000, so the offset is 1,800,000 − 36,000,000 = −34,200,000 (−9.5 h) and the local
        // clock reads 00:30.
        long offset = 30 * 60000 - System.currentTimeMillis() % 86400000;
        // An offset below −12 h is moved up by a day to the same local time: at 20:00 UTC,
        // −70,200,000 becomes +16,200,000 (+4.5 h), which again reads 00:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -12 * 3600000 ? offset + 86400000 : offset), "Midnight"));
        try {
            PaymentActivity payment = start(pay);
            // The pattern skips the eight date digits and captures the hour, which must be "00" in
            // 24-hour form rather than "12" or "24".
            assertEquals("00", payment.postData.replaceAll(".*pp_TxnDateTime=\\d{8}(\\d\\d).*", "$1"));
            // The expiry is one hour after the transaction time, so at half past midnight its hour
            // is "01".
            assertEquals("01", payment.postData.replaceAll(".*pp_TxnExpiryDateTime=\\d{8}(\\d\\d).*", "$1"));
        } finally {
            // The default time zone is process-wide, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    /** Logs in from the start and taps Book on the first row of all transporters. */
    private GoodsAndTimeSelection goodsForFirstTransporter() {
        loginFromStart(PHONE, PASSWORD);
        TransporterAvailability all = drawer(R.id.nav_all_transporters, TransporterAvailability.class);
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        waitUntil("the transporters", () -> rows.getChildCount() > 0);
        // Unlike the full-payment test, which uses the second row, the shared helper always books
        // the first transporter.
        rows.getChildAt(0).findViewById(R.id.book_job).performClick();
        return next(GoodsAndTimeSelection.class);
    }

    private void fillGoodsAndTime(GoodsAndTimeSelection goods, String type, String weight) {
        MaterialSpinner goodsSpinner = goods.findViewById(R.id.goodsSpinner);
        waitUntil("the goods types", () -> goodsSpinner.getItems() != null && !goodsSpinner.getItems().isEmpty());
        select(goodsSpinner, type);
        type(goods, R.id.estimated_weight, weight);
        // Every booking built by this helper uses the 02:00 to 04:00 slot; the AM or PM choice is
        // left to each test.
        select(goods.findViewById(R.id.spinner), "02:00 to 04:00");
    }

    private void fillBooking(BookingTa booking) {
        type(booking, R.id.receiverName, "Hamza Raza");
        type(booking, R.id.recieverPhoneNumber, "03451234567");
        type(booking, R.id.senderAddress, "Shop 4");
        type(booking, R.id.recieverAddress, "Warehouse 2");
        type(booking, R.id.description, "Cloth rolls");
    }

    /** Chooses "Choose from Gallery" and hands back a picture of the device's media store, as the gallery does. */
    private void pickFromGallery(BookingTa booking) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the gallery choice, and the click leaves a pick intent queued for the test
        // to read.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "picture.jpg");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Inserting into the media store gives the picture a content URI and a file path in the
        // DATA column.
        Uri uri = booking.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor stored = booking.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            stored.moveToFirst();
            File picture = new File(stored.getString(0));
            // The directory behind the stored path may not exist yet, so it is created before the
            // file is written.
            picture.getParentFile().mkdirs();
            Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        // The result carries the content URI the way a real gallery returns it, and the booking
        // resolves it back to the file written above.
        shadowOf(booking).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(BookingTa.imageFile1.isFile());
    }

    /** A gallery's provider of pictures kept online: they have no file, so the path column is empty. */
    public static class CloudPictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Each query gets one row with every requested column null, so a lookup of the file
            // path finds no path.
            cursor.addRow(new Object[columns.length]);
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The provider holds no data of its own, so insert returns no URI and delete and update
         * change no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** From the success screen to the booked jobs tab, once its list has loaded. */
    private RecyclerView bookedList(Success success) {
        // Next on the success screen returns to the dashboard, whose booked jobs list is read from
        // there.
        click(success, R.id.next);
        PostJob dash = next(PostJob.class);
        RecyclerView booked = dash.findViewById(R.id.booked_jobs_recyclerview);
        waitUntil("the booked jobs", () -> booked.getChildCount() > 0);
        // In both booking tests the new job lists first with the same job id, after the seed jobs.
        assertEquals("LX00005", text(booked.getChildAt(0), R.id.job_id));
        return booked;
    }
}
