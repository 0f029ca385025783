/*
 * Drives job posting from the dashboard through VehicleAndGoodsInfo, Pricing, Booking and Checkout
 * to the payment screen, checking validation messages, prices, attachments, voice notes and the
 * payment form. choosePlaces, bookingScreen, attachImage and payBack share the repeated steps;
 * payBack returns a gateway result to Checkout. Some tests replace the backend: one stops it to
 * cause a connection failure and then starts a new one, another points the API at a local
 * HttpServer through a system property and restores the backend's address in finally. The
 * BusyMicrophone shadow makes recording fail while its static flag is set.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.JazCashPayment.PaymentActivity;
import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;
import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import models.PriceItem;
import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Post a "Man & Van" job from the dashboard's first tab, through pricing and booking, to payment. */
public class PostJobJobsTest extends AppFlowTest {

    /**
     * Card-paid path: a one-ton vehicle, custom goods, the third day's price raised by 500, two
     * images and a voice note, a successful response code, then the new job checked on the
     * dashboard and on the server.
     */
    @Test
    public void postManAndVanJobPaidByCard() throws Exception {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        VehicleAndGoodsInfo info = choosePlaces(dashboard);
        select(info.vehicleSpinner, "Suzuki Ravi (1 Ton)");
        select(info.goodsSpinner, "Other");
        // Choosing Other reveals other_goods; its text later appears joined to the goods name, as
        // Other-Books, on checkout.
        type(info, R.id.other_goods, "Books");
        type(info, R.id.estimated_weight, "1");
        select(info.helpersSpinner, "1 Helper");
        click(info, R.id.nextBtn);

        Pricing pricing = next(Pricing.class);
        waitUntil("the prices", () -> pricing.adapter != null);
        RecyclerView days = pricing.findViewById(R.id.dateTimePriceRecycler);
        // The third day cell, index 2, is tapped; its PriceItem supplies the expected date and
        // price.
        days.getChildAt(2).performClick();
        idle();
        PriceItem day = (PriceItem) pricing.calendarItems.get(2);
        assertEquals(day.dateText, text(pricing, R.id.currentDate));
        // Prices use a thousands separator: a day price of 12000 shows as Rs. 12,000.
        assertEquals("Rs. " + String.format("%,d", Integer.parseInt(day.price)), text(pricing, R.id.totalPrice));
        // pmBtn switches to afternoon slots, which is why the checkout time later ends in PM.
        click(pricing, R.id.pmBtn);
        // timeSpinner is static on Pricing, so it is reached through the class.
        select(Pricing.timeSpinner, "02:00 to 04:00");
        // The own price is the day's price plus 500 and becomes the job's total for every amount
        // checked below.
        String total = String.valueOf(Integer.parseInt(day.price) + 500);
        type(pricing, R.id.ownPrice, total);
        click(pricing, R.id.nextBtn);

        Booking booking = next(Booking.class);
        assertEquals("Ali Raza", text(booking, R.id.userName));
        assertEquals(PHONE, text(booking, R.id.userPhoneNumber));
        type(booking, R.id.receiverName, "Usman Tariq");
        type(booking, R.id.recieverPhoneNumber, "03451234567");
        type(booking, R.id.senderAddress, "12");
        type(booking, R.id.recieverAddress, "45");
        type(booking, R.id.description, "Two boxes of books");
        // Camera, storage and microphone are granted up front so neither attachment nor recording
        // stops at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The camera's reply carries a 4 by 4 bitmap in its data extra.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        attachImage(booking, R.id.image1, "Take Photo", photo);
        // a picture the phone's gallery holds
        String picture = MediaStore.Images.Media.insertImage(app.getContentResolver(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "gallery", null);
        attachImage(booking, R.id.image2, "Choose from Gallery", new Intent().setData(Uri.parse(picture)));
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        // what the microphone gave the recorder
        Files.write(new File(booking.getExternalCacheDir(), "1.mp3").toPath(), new byte[] {1, 2, 3});
        // The first record tap starts recording and this second one stops it; the file is written
        // between them because Robolectric's recorder writes nothing.
        click(booking, R.id.record);
        assertEquals("Recorded Successfully", toast());
        click(booking, R.id.nextBtn);

        Checkout checkout = next(Checkout.class);
        // Checkout enables its button once the amounts have loaded.
        waitUntil("the amounts", () -> checkout.checkoutButton.isEnabled());
        assertEquals("Other-Books", text(checkout, R.id.goodsType));
        assertEquals(day.fullDate, text(checkout, R.id.date));
        assertEquals(day.dateText + " 02:00 to 04:00 PM", text(checkout, R.id.time));
        // The upfront share is a tenth of the total, rounded: a total of 12,500 gives 1,250 down
        // and 11,250 remaining.
        int share = Math.round(Integer.parseInt(total) / 10f);
        assertEquals("Rs. " + String.format("%,d", share), text(checkout, R.id.initalAmount));
        assertEquals("Rs. " + String.format("%,d", Integer.parseInt(total) - share), text(checkout, R.id.remainingAmount));
        click(checkout, R.id.checkoutBtn);

        PaymentActivity payment = next(PaymentActivity.class);
        Map<String, String> form = new TreeMap<>();
        // Each field is name=value; the -1 limit keeps an empty value instead of dropping it, and
        // each value is URL-decoded as UTF-8.
        for (String field : payment.postData.split("&")) {
            form.put(field.split("=")[0], URLDecoder.decode(field.split("=", -1)[1], StandardCharsets.UTF_8));
        }
        assertEquals("MC00001", form.get("pp_MerchantID"));
        // The amount is sent in the smallest unit, the share with two zeros appended: a share of
        // 1250 is sent as 125000.
        assertEquals(share + "00", form.get("pp_Amount"));
        // JazzCash's rule: the salt, then the non-empty values in field-name order, joined by '&'
        StringBuilder hashed = new StringBuilder("test-salt");
        // TreeMap keeps the fields sorted by name, so forEach appends values in that order,
        // skipping the hash field itself and any empty value.
        form.forEach((name, value) -> hashed.append(name.equals("pp_SecureHash") || value.isEmpty() ? "" : "&" + value));
        // The hash is recomputed with the salt as the key and must equal the one the screen sent.
        assertEquals(PaymentActivity.hmacSha256Hex(hashed.toString(), "test-salt"), form.get("pp_SecureHash"));
        // Response code 000 counts as success, so the flow goes on to the Success screen.
        payBack(checkout, payment, "000", form);

        Success success = next(Success.class);
        assertEquals("Job Booked Successfully", text(success, R.id.success_text));
        click(success, R.id.next);
        PostJob booked = next(PostJob.class);
        RecyclerView jobs = booked.findViewById(R.id.booked_jobs_recyclerview);
        waitUntil("the booked jobs", () -> jobs.getAdapter() != null && jobs.getChildCount() > 0);
        assertEquals("Books", text(jobs.getChildAt(0), R.id.title));
        // After this booking the title counts three booked jobs.
        assertEquals("Booked Jobs (3)", text(booked, R.id.toolbarTitle));

        // The server's copy of the new job, id 5, is read directly: the weight is stored
        // upper-cased with its unit, the files are named after the job id, the missing third image
        // is n/a, and the paid amount equals the share.
        JSONObject job = new JSONArray(post("userJobDetail", "job_id", "5")).getJSONObject(0);
        assertEquals(Arrays.asList("1 TON", "job_5.mp3", "job_5_1.jpg", "job_5_2.jpg", "n/a", String.valueOf(share)),
                Arrays.asList(job.getString("weight"), job.getString("audio_file"), job.getString("image1"), job.getString("image2"),
                        job.getString("image3"), job.getString("paid_amount")));
    }

    /**
     * Second account with cash collection on: validation on each screen, a pricing failure and
     * retry, a failed card payment, then cash on delivery.
     */
    @Test
    public void postJobChecksAndCashOnDelivery() throws Exception {
        PostJob dashboard = loginFromStart("03211234567", "654321");
        dashboard.cashCollectionSwitch.performClick();
        // The test waits until the session's stored cash collection status reads 1 before going
        // on.
        waitUntil("cash collection on", () -> dashboard.userSession.getCashCollectionStatus().equals("1"));
        VehicleAndGoodsInfo info = choosePlaces(dashboard);
        click(info, R.id.nextBtn);
        assertEquals("Select Vehicle Type", toast());
        select(info.vehicleSpinner, "Loader Rickshaw (0.5 Ton)");
        select(info.goodsSpinner, "Furniture");
        assertEquals(View.GONE, info.findViewById(R.id.other_goods).getVisibility());
        type(info, R.id.estimated_weight, "2");
        click(info, R.id.nextBtn);
        // A 0.5-ton vehicle given a weight of 2 is rejected, and no next screen is started.
        assertEquals("Vehicle is over weighted", error(info, R.id.estimated_weight));
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(info, R.id.estimated_weight, "0.5");
        // With the backend stopped the pricing request fails, so Pricing shows no_lyt and a
        // connection toast.
        backend.stop();
        click(info, R.id.nextBtn);

        Pricing pricing = next(Pricing.class);
        waitUntil("the failure", () -> pricing.findViewById(R.id.no_lyt).getVisibility() == View.VISIBLE);
        assertEquals("Please Check Your Internet Connection", toast());
        // A new backend is started and stored in the shared field, so later requests and helpers
        // use it.
        backend = Backend.start();
        click(pricing, R.id.try_again);
        waitUntil("the prices", () -> pricing.adapter != null);
        assertFalse(pricing.isFinishing());
        click(pricing, R.id.nextBtn);
        assertEquals("Please select pickup time", toast());
        select(Pricing.timeSpinner, Pricing.timeSpinner.getItems().get(0).toString());
        // Offering 70 percent of the selected price, 700 of 1000 for example, shows the less_then
        // warning and disables next.
        type(pricing, R.id.ownPrice, String.valueOf(Pricing.selectedPrice * 7 / 10));
        assertEquals(View.VISIBLE, pricing.findViewById(R.id.less_then).getVisibility());
        assertFalse(pricing.findViewById(R.id.nextBtn).isEnabled());
        // Clearing the own price lets next go on with the listed price.
        type(pricing, R.id.ownPrice, "");
        click(pricing, R.id.nextBtn);
        Booking booking = next(Booking.class);
        // imageMenu finishes Pricing while the already started Booking stays in use below.
        click(pricing, R.id.imageMenu);
        assertTrue(pricing.isFinishing());

        type(booking, R.id.receiverName, "Usman Tariq");
        // Phone checks in order: a number not starting with 0, then one of ten digits, one short
        // of the valid 03451234567.
        type(booking, R.id.recieverPhoneNumber, "3451234567");
        click(booking, R.id.nextBtn);
        assertEquals("Invalid Phone Number, Must Start From 0", error(booking, R.id.recieverPhoneNumber));
        type(booking, R.id.recieverPhoneNumber, "0345123456");
        click(booking, R.id.nextBtn);
        assertEquals("Please Enter Valid Phone Number", error(booking, R.id.recieverPhoneNumber));
        // same_details fills the receiver's phone and name with the logged-in user's details.
        click(booking, R.id.same_details);
        assertEquals("03211234567", text(booking, R.id.recieverPhoneNumber));
        assertEquals("Sana Traders", text(booking, R.id.receiverName));
        click(booking, R.id.nextBtn);
        // With names and phones valid, the door number is the next required field.
        assertEquals("Please Enter door no", error(booking, R.id.senderAddress));
        type(booking, R.id.senderAddress, "7");
        type(booking, R.id.recieverAddress, "9");
        // The cash collection options show only because this account turned collection on above.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.cash_collection_lyt).getVisibility());
        click(booking, R.id.yes);
        click(booking, R.id.nextBtn);
        // Answering yes to cash collection makes an amount required.
        assertEquals("Enter amount", error(booking, R.id.amount));
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(booking, R.id.amount, "3000");

        // a voice note stops by itself at one minute, then plays and is deleted
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        // After a second the recording is still running.
        idleFor(1);
        assertEquals("Stop", text(booking, R.id.record));
        // the timer reads the wall clock: a minute has gone by since the recording started
        booking.recordStartTime -= 60000;
        // Moving recordStartTime back 60000 ms makes the next tick see a full minute and stop the
        // recording.
        idleFor(1);
        assertEquals("Record", text(booking, R.id.record));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.delete).getVisibility());
        File note = new File(booking.getExternalCacheDir(), "1.mp3");
        // The shadow player needs media info for the file before it can play; here 3000 ms long
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(booking, R.id.play);
        assertEquals("Playing sound", toast());
        assertEquals(View.VISIBLE, booking.findViewById(R.id.pause).getVisibility());
        click(booking, R.id.delete);
        // Deleting hides the player and clears the static voiceNoteFile, so the job goes on
        // without audio.
        assertEquals(View.GONE, booking.findViewById(R.id.progress_lyt).getVisibility());
        assertNull(Booking.voiceNoteFile);
        click(booking, R.id.nextBtn);

        Checkout checkout = next(Checkout.class);
        waitUntil("the amounts", () -> checkout.checkoutButton.isEnabled());
        click(checkout, R.id.checkoutBtn);
        PaymentActivity payment = next(PaymentActivity.class);
        // Code 124 is not success: a Payment Failed toast, and no next screen.
        payBack(checkout, payment, "124", new TreeMap<>());
        assertEquals("Payment Failed", toast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Cash on delivery hides the deposit button, and checkout goes straight to Success.
        click(checkout, R.id.cashOnDelivery);
        assertEquals(View.GONE, checkout.findViewById(R.id.initialDespositBtn).getVisibility());
        click(checkout, R.id.checkoutBtn);
        Success success = next(Success.class);
        assertEquals("Job Booked Successfully", text(success, R.id.success_text));
        click(checkout, R.id.timeEdit);
        Intent edit = nextIntent();
        // timeEdit returns to Pricing with FLAG_ACTIVITY_CLEAR_TOP; the reopened Pricing has no
        // time chosen and asks for one again.
        assertTrue((edit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Pricing again = start(edit);
        waitUntil("the prices", () -> again.adapter != null);
        click(again, R.id.nextBtn);
        assertEquals("Please select pickup time", toast());
    }

    @Test
    public void weightAndPricesThatAreNotWholeNumbers() throws Exception {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        VehicleAndGoodsInfo info = choosePlaces(dashboard);
        select(info.vehicleSpinner, "Suzuki Ravi (1 Ton)");
        select(info.goodsSpinner, "Furniture");
        // a weight typed from its decimal point
        type(info, R.id.estimated_weight, ".");
        click(info, R.id.nextBtn);
        assertEquals("Please Enter Valid Weight", error(info, R.id.estimated_weight));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // .5 is accepted as half a ton.
        type(info, R.id.estimated_weight, ".5");

        // a price server that first leaves out the own-price percent, then gives prices with paisa
        String[] reply = {priceReply(null)};
        // reply is a one-element array so the handler reads its current value each time and the
        // test can swap the reply between requests.
        HttpServer prices = serve(reply);
        Pricing pricing;
        try {
            click(info, R.id.nextBtn);
            pricing = next(Pricing.class);
            waitUntil("the failure", () -> pricing.findViewById(R.id.no_lyt).getVisibility() == View.VISIBLE);
            // A reply without CustomPricePercent fails as a general error, not a connection error.
            assertEquals("Something Went Wrong, Try Again", toast());
            reply[0] = priceReply("0.8");
            click(pricing, R.id.try_again);
            waitUntil("the prices", () -> pricing.adapter != null);
        } finally {
            // The local server is stopped and the redirect set back to the backend's port even
            // when a step above fails.
            prices.stop(0);
            System.setProperty(ApiRequest.Redirect.PROPERTY, "http://127.0.0.1:" + backend.port());
        }
        // The first day's 1499.60 shows as 1,500 and the second's 2500.50 as 2,500, and
        // selectedPrice holds the same whole numbers.
        assertEquals("Rs. 1,500", text(pricing, R.id.totalPrice));
        assertEquals(1500, Pricing.selectedPrice);
        RecyclerView days = pricing.findViewById(R.id.dateTimePriceRecycler);
        days.getChildAt(1).performClick();
        idle();
        assertEquals("Rs. 2,500", text(pricing, R.id.totalPrice));
        assertEquals(2500, Pricing.selectedPrice);
    }

    /**
     * Microphone and form edge cases on the booking form, with the BusyMicrophone shadow in place
     * of the recorder's.
     */
    @Test
    @Config(shadows = BusyMicrophone.class)
    public void sameDetailsStopsTheVoiceNoteAndMicrophoneFailures() throws Exception {
        // busy is static and outlives a test, so it is cleared first.
        BusyMicrophone.busy = false;
        PostJob dashboard = loginFromStart("03211234567", "654321");
        dashboard.cashCollectionSwitch.performClick();
        waitUntil("cash collection on", () -> dashboard.userSession.getCashCollectionStatus().equals("1"));
        Booking booking = bookingScreen(dashboard);

        // the microphone's permission is asked for before a first recording
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        // Without the permission, the first record tap only asks for it and does not start
        // recording.
        ShadowActivity.PermissionsRequest asked = shadowOf(booking).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertEquals("Record", text(booking, R.id.record));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // ticking the box while recording stops the recorder and lets the microphone go
        click(booking, R.id.record);
        // The recorder is held from the field so its state can still be checked after the tap.
        MediaRecorder recorder = booking.recorder;
        click(booking, R.id.same_details);
        // STATE_RELEASED shows the recorder was stopped and released, freeing the microphone.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals("Record", text(booking, R.id.record));
        assertFalse(booking.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);

        // unticking it clears the cash choice too
        click(booking, R.id.yes);
        // cashCollectionSelection is static on Booking: 1 after yes, and 0 once same_details is
        // unticked.
        assertEquals("1", Booking.cashCollectionSelection);
        click(booking, R.id.same_details);
        assertEquals("0", Booking.cashCollectionSelection);

        // ticking it while the voice note plays stops the playing
        click(booking, R.id.record);
        File note = new File(booking.getExternalCacheDir(), "1.mp3");
        Files.write(note.toPath(), new byte[] {1, 2, 3});
        // Start, write the file the recorder would have produced, then stop, so there is a note to
        // play.
        click(booking, R.id.record);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(booking, R.id.play);
        MediaPlayer player = booking.mediaPlayer;
        click(booking, R.id.same_details);
        idleFor(1);
        // The shadow player reports END only after release, so playing was stopped by the tick.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // a gallery picture that has no file behind it (a cloud album's) is refused, not a crash
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A content address that maps to no file on the phone.
        attachImage(booking, R.id.image3, "Choose from Gallery",
                new Intent().setData(Uri.parse("content://com.example.cloudphotos/picture/1")));
        assertEquals("Something Went Wrong, Try Again", toast());
        // imageFile3 stays null, so the slot keeps no picture.
        assertNull(Booking.imageFile3);

        // a microphone that fails to start leaves no voice note behind
        BusyMicrophone.busy = true;
        // With busy set, start throws IllegalStateException; the screen must show a toast, reset
        // the button and keep no file.
        click(booking, R.id.record);
        assertEquals("Something Went Wrong, Try Again", toast());
        assertEquals("Record", text(booking, R.id.record));
        assertNull(Booking.voiceNoteFile);
    }

    /** The recorder of a phone whose microphone another app holds, when busy is set. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        /**
         * Read by start; being static, a test sets it without holding the shadow instance.
         */
        static boolean busy;

        @Implementation
        @Override
        protected void start() {
            if (busy) {
                throw new IllegalStateException("start failed: the microphone is in use");
            }
            // When not busy the stock shadow start runs.
            super.start();
        }
    }

    /** From the dashboard to the booking form: places, a vehicle, the first day and time slot. */
    private Booking bookingScreen(PostJob dashboard) {
        VehicleAndGoodsInfo info = choosePlaces(dashboard);
        select(info.vehicleSpinner, "Suzuki Ravi (1 Ton)");
        select(info.goodsSpinner, "Furniture");
        type(info, R.id.estimated_weight, "1");
        click(info, R.id.nextBtn);
        Pricing pricing = next(Pricing.class);
        waitUntil("the prices", () -> pricing.adapter != null);
        // The first time slot is picked so next passes the pickup-time check.
        select(Pricing.timeSpinner, Pricing.timeSpinner.getItems().get(0).toString());
        click(pricing, R.id.nextBtn);
        return next(Booking.class);
    }

    /** A price reply for today and tomorrow at 1499.60 and 2500.50; a null percent leaves CustomPricePercent out. */
    private static String priceReply(String percent) throws Exception {
        JSONArray calendar = new JSONArray();
        String[][] days = {{"Today", "1499.60"}, {"Best Price", "2500.50"}};
        for (int d = 0; d < days.length; d++) {
            // Entry d is today plus d days, so the first entry is today and the second tomorrow.
            LocalDate day = LocalDate.now().plusDays(d);
            calendar.put(new JSONObject().put("day_num", String.valueOf(day.getDayOfMonth())).put("price", days[d][1])
                    .put("selected_day", days[d][0]).put("formatted_date", day.toString()).put("day_name", day.getDayOfWeek().toString())
                    .put("date", day.toString()));
        }
        JSONObject reply = new JSONObject().put("result", "1").put("ref_num", "REF123456").put("bestPrice", "2500.50")
                .put("helper_charges", "0").put("is_allowed_any_custom_price", "1").put("caldander_arr", calendar);
        // put changes reply in place and returns it, so the percent variant is the same object
        // with one more field.
        return new JSONArray().put(percent == null ? reply : reply.put("CustomPricePercent", percent)).toString();
    }

    /** Serves reply[0] to every request, in the backend's place until stopped. */
    private static HttpServer serve(String[] reply) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the redirect.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read out in full before replying.
            exchange.getRequestBody().readAllBytes();
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which can differ from the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Setting the redirect property sends the app's requests to this server; the caller sets
        // it back to the backend's port.
        System.setProperty(ApiRequest.Redirect.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** From the dashboard: pick-up and drop-off chosen from the suggestions, then on to vehicle and goods. */
    private VehicleAndGoodsInfo choosePlaces(PostJob dashboard) {
        // A short typed text brings up suggestions, from which the full place name is chosen.
        choosePlace(dashboard, R.id.pick_up_autocomplete, "gulb", "Gulberg III, Lahore, Pakistan");
        choosePlace(dashboard, R.id.drop_off_autocomplete, "model", "Model Town, Lahore, Pakistan");
        click(dashboard, R.id.verify_continue);
        VehicleAndGoodsInfo info = next(VehicleAndGoodsInfo.class);
        // Both lists come from the server; the test waits until each has entries.
        waitUntil("the vehicle and goods lists", () -> !info.vehicleNames.isEmpty() && !info.goodsTypeNames.isEmpty());
        return info;
    }

    /** Taps an image slot, picks the source, and hands back what the camera or the gallery gives. */
    private void attachImage(Booking booking, int slot, String source, Intent result) {
        click(booking, slot);
        // The chooser is the latest AlertDialog; Take Photo is item 0 and Choose from Gallery item
        // 1.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, source.equals("Take Photo") ? 0 : 1, 0);
        idle();
        Intent picker = nextIntent();
        assertEquals(source.equals("Take Photo") ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, picker.getAction());
        // the gallery offers the pictures of the phone's shared storage
        assertEquals(source.equals("Take Photo") ? null : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        // receiveResult delivers the given result to the booking screen as if the camera or
        // gallery had returned it.
        shadowOf(booking).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    /** The gateway's page posts its result to the return URL, whose fields the page's script hands to the app. */
    private void payBack(Checkout checkout, PaymentActivity payment, String code, Map<String, String> form) {
        // FormOutputBridge is the object the page's script calls, here called directly; reference
        // and amount are echoed from the sent form, so with an empty form they become the text
        // null.
        payment.new FormOutputBridge().processFormData(PaymentActivity.returnUrl, "pp_ResponseCode=" + code
                + "&pp_TxnRefNo=" + form.get("pp_TxnRefNo") + "&pp_Amount=" + form.get("pp_Amount") + "&pp_TxnCurrency=PKR&");
        assertTrue(payment.isFinishing());
        // The payment screen's result code and intent are passed to Checkout by hand, as if it had
        // returned them.
        shadowOf(checkout).receiveResult(new Intent(checkout, PaymentActivity.class), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        idle();
    }
}
