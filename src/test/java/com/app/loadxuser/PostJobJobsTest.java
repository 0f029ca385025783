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

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import models.PriceItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J7: post a "Man & Van" job from the dashboard's first tab, through pricing and booking, to payment. */
public class PostJobJobsTest extends AppFlowTest {

    @Test
    public void postManAndVanJobPaidByCard() throws Exception {
        PostJob dashboard = loginFromStart(PHONE, PASSWORD);
        VehicleAndGoodsInfo info = choosePlaces(dashboard);
        select(info.vehicleSpinner, "Suzuki Ravi (1 Ton)");
        select(info.goodsSpinner, "Other");
        type(info, R.id.other_goods, "Books");
        type(info, R.id.estimated_weight, "1");
        select(info.helpersSpinner, "1 Helper");
        click(info, R.id.nextBtn);

        Pricing pricing = next(Pricing.class);
        waitUntil("the prices", () -> pricing.adapter != null);
        RecyclerView days = pricing.findViewById(R.id.dateTimePriceRecycler);
        days.getChildAt(2).performClick();
        idle();
        PriceItem day = (PriceItem) pricing.calendarItems.get(2);
        assertEquals(day.dateText, text(pricing, R.id.currentDate));
        assertEquals("Rs. " + String.format("%,d", Integer.parseInt(day.price)), text(pricing, R.id.totalPrice));
        click(pricing, R.id.pmBtn);
        select(Pricing.timeSpinner, "02:00 to 04:00");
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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        attachImage(booking, R.id.image1, "Take Photo", photo);
        // a picture the phone's gallery holds
        String picture = MediaStore.Images.Media.insertImage(app.getContentResolver(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "gallery", null);
        attachImage(booking, R.id.image2, "Choose from Gallery", new Intent().setData(Uri.parse(picture)));
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        // what the microphone gave the recorder
        Files.write(new File(booking.getExternalCacheDir(), "1.mp3").toPath(), new byte[] {1, 2, 3});
        click(booking, R.id.record);
        assertEquals("Recorded Successfully", toast());
        click(booking, R.id.nextBtn);

        Checkout checkout = next(Checkout.class);
        waitUntil("the amounts", () -> checkout.checkoutButton.isEnabled());
        assertEquals("Other-Books", text(checkout, R.id.goodsType));
        assertEquals(day.fullDate, text(checkout, R.id.date));
        assertEquals(day.dateText + " 02:00 to 04:00 PM", text(checkout, R.id.time));
        int share = Math.round(Integer.parseInt(total) / 10f);
        assertEquals("Rs. " + String.format("%,d", share), text(checkout, R.id.initalAmount));
        assertEquals("Rs. " + String.format("%,d", Integer.parseInt(total) - share), text(checkout, R.id.remainingAmount));
        click(checkout, R.id.checkoutBtn);

        PaymentActivity payment = next(PaymentActivity.class);
        Map<String, String> form = new TreeMap<>();
        for (String field : payment.postData.split("&")) {
            form.put(field.split("=")[0], URLDecoder.decode(field.split("=", -1)[1], StandardCharsets.UTF_8));
        }
        assertEquals("MC00001", form.get("pp_MerchantID"));
        assertEquals(share + "00", form.get("pp_Amount"));
        // JazzCash's rule: the salt, then the non-empty values in field-name order, joined by '&'
        StringBuilder hashed = new StringBuilder("test-salt");
        form.forEach((name, value) -> hashed.append(name.equals("pp_SecureHash") || value.isEmpty() ? "" : "&" + value));
        assertEquals(PaymentActivity.hmacSha256Hex(hashed.toString(), "test-salt"), form.get("pp_SecureHash"));
        payBack(checkout, payment, "000", form);

        Success success = next(Success.class);
        assertEquals("Job Booked Successfully", text(success, R.id.success_text));
        click(success, R.id.next);
        PostJob booked = next(PostJob.class);
        RecyclerView jobs = booked.findViewById(R.id.booked_jobs_recyclerview);
        waitUntil("the booked jobs", () -> jobs.getAdapter() != null && jobs.getChildCount() > 0);
        assertEquals("Books", text(jobs.getChildAt(0), R.id.title));
        assertEquals("Booked Jobs (3)", text(booked, R.id.toolbarTitle));

        JSONObject job = new JSONArray(post("userJobDetail", "job_id", "5")).getJSONObject(0);
        assertEquals(Arrays.asList("1 TON", "job_5.mp3", "job_5_1.jpg", "job_5_2.jpg", "n/a", String.valueOf(share)),
                Arrays.asList(job.getString("weight"), job.getString("audio_file"), job.getString("image1"), job.getString("image2"),
                        job.getString("image3"), job.getString("paid_amount")));
    }

    @Test
    public void postJobChecksAndCashOnDelivery() throws Exception {
        PostJob dashboard = loginFromStart("03211234567", "654321");
        dashboard.cashCollectionSwitch.performClick();
        waitUntil("cash collection on", () -> dashboard.userSession.getCashCollectionStatus().equals("1"));
        VehicleAndGoodsInfo info = choosePlaces(dashboard);
        click(info, R.id.nextBtn);
        assertEquals("Select Vehicle Type", toast());
        select(info.vehicleSpinner, "Loader Rickshaw (0.5 Ton)");
        select(info.goodsSpinner, "Furniture");
        assertEquals(View.GONE, info.findViewById(R.id.other_goods).getVisibility());
        type(info, R.id.estimated_weight, "2");
        click(info, R.id.nextBtn);
        assertEquals("Vehicle is over weighted", error(info, R.id.estimated_weight));
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(info, R.id.estimated_weight, "0.5");
        backend.stop();
        click(info, R.id.nextBtn);

        Pricing pricing = next(Pricing.class);
        waitUntil("the failure", () -> pricing.findViewById(R.id.no_lyt).getVisibility() == View.VISIBLE);
        assertEquals("Please Check Your Internet Connection", toast());
        backend = Backend.start();
        click(pricing, R.id.try_again);
        waitUntil("the prices", () -> pricing.adapter != null);
        assertFalse(pricing.isFinishing());
        click(pricing, R.id.nextBtn);
        assertEquals("Please select pickup time", toast());
        select(Pricing.timeSpinner, Pricing.timeSpinner.getItems().get(0).toString());
        type(pricing, R.id.ownPrice, String.valueOf(Pricing.selectedPrice * 7 / 10));
        assertEquals(View.VISIBLE, pricing.findViewById(R.id.less_then).getVisibility());
        assertFalse(pricing.findViewById(R.id.nextBtn).isEnabled());
        type(pricing, R.id.ownPrice, "");
        click(pricing, R.id.nextBtn);
        Booking booking = next(Booking.class);
        click(pricing, R.id.imageMenu);
        assertTrue(pricing.isFinishing());

        type(booking, R.id.receiverName, "Usman Tariq");
        type(booking, R.id.recieverPhoneNumber, "3451234567");
        click(booking, R.id.nextBtn);
        assertEquals("Invalid Phone Number, Must Start From 0", error(booking, R.id.recieverPhoneNumber));
        type(booking, R.id.recieverPhoneNumber, "0345123456");
        click(booking, R.id.nextBtn);
        assertEquals("Please Enter Valid Phone Number", error(booking, R.id.recieverPhoneNumber));
        click(booking, R.id.same_details);
        assertEquals("03211234567", text(booking, R.id.recieverPhoneNumber));
        assertEquals("Sana Traders", text(booking, R.id.receiverName));
        click(booking, R.id.nextBtn);
        assertEquals("Please Enter door no", error(booking, R.id.senderAddress));
        type(booking, R.id.senderAddress, "7");
        type(booking, R.id.recieverAddress, "9");
        assertEquals(View.VISIBLE, booking.findViewById(R.id.cash_collection_lyt).getVisibility());
        click(booking, R.id.yes);
        click(booking, R.id.nextBtn);
        assertEquals("Enter amount", error(booking, R.id.amount));
        assertNull(shadowOf(app).peekNextStartedActivity());
        type(booking, R.id.amount, "3000");

        // a voice note stops by itself at one minute, then plays and is deleted
        click(booking, R.id.voiceNote);
        click(booking, R.id.record);
        idleFor(1);
        assertEquals("Stop", text(booking, R.id.record));
        // the timer reads the wall clock: a minute has gone by since the recording started
        booking.recordStartTime -= 60000;
        idleFor(1);
        assertEquals("Record", text(booking, R.id.record));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.delete).getVisibility());
        File note = new File(booking.getExternalCacheDir(), "1.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(booking, R.id.play);
        assertEquals("Playing sound", toast());
        assertEquals(View.VISIBLE, booking.findViewById(R.id.pause).getVisibility());
        click(booking, R.id.delete);
        assertEquals(View.GONE, booking.findViewById(R.id.progress_lyt).getVisibility());
        assertNull(Booking.voiceNoteFile);
        click(booking, R.id.nextBtn);

        Checkout checkout = next(Checkout.class);
        waitUntil("the amounts", () -> checkout.checkoutButton.isEnabled());
        click(checkout, R.id.checkoutBtn);
        PaymentActivity payment = next(PaymentActivity.class);
        payBack(checkout, payment, "124", new TreeMap<>());
        assertEquals("Payment Failed", toast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        click(checkout, R.id.cashOnDelivery);
        assertEquals(View.GONE, checkout.findViewById(R.id.initialDespositBtn).getVisibility());
        click(checkout, R.id.checkoutBtn);
        Success success = next(Success.class);
        assertEquals("Job Booked Successfully", text(success, R.id.success_text));
        click(checkout, R.id.timeEdit);
        Intent edit = nextIntent();
        assertTrue((edit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Pricing again = start(edit);
        waitUntil("the prices", () -> again.adapter != null);
        click(again, R.id.nextBtn);
        assertEquals("Please select pickup time", toast());
    }

    /** From the dashboard: pick-up and drop-off chosen from the suggestions, then on to vehicle and goods. */
    private VehicleAndGoodsInfo choosePlaces(PostJob dashboard) {
        choosePlace(dashboard, R.id.pick_up_autocomplete, "gulb", "Gulberg III, Lahore, Pakistan");
        choosePlace(dashboard, R.id.drop_off_autocomplete, "model", "Model Town, Lahore, Pakistan");
        click(dashboard, R.id.verify_continue);
        VehicleAndGoodsInfo info = next(VehicleAndGoodsInfo.class);
        waitUntil("the vehicle and goods lists", () -> !info.vehicleNames.isEmpty() && !info.goodsTypeNames.isEmpty());
        return info;
    }

    /** Taps an image slot, picks the source, and hands back what the camera or the gallery gives. */
    private void attachImage(Booking booking, int slot, String source, Intent result) {
        click(booking, slot);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, source.equals("Take Photo") ? 0 : 1, 0);
        idle();
        Intent picker = nextIntent();
        assertEquals(source.equals("Take Photo") ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, picker.getAction());
        shadowOf(booking).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    /** The gateway's page posts its result to the return URL, whose fields the page's script hands to the app. */
    private void payBack(Checkout checkout, PaymentActivity payment, String code, Map<String, String> form) {
        payment.new FormOutputBridge().processFormData(PaymentActivity.returnUrl, "pp_ResponseCode=" + code
                + "&pp_TxnRefNo=" + form.get("pp_TxnRefNo") + "&pp_Amount=" + form.get("pp_Amount") + "&pp_TxnCurrency=PKR&");
        assertTrue(payment.isFinishing());
        shadowOf(checkout).receiveResult(new Intent(checkout, PaymentActivity.class), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        idle();
    }
}
