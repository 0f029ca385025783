/*
 * Handles the reply to a track-job request for a TrackJobNew screen. On success it reads the first
 * object of a JSON array and writes the item title and a formatted price into the screen's views.
 * It also copies dates, image URLs and driver details into static fields of TrackJobFragment and
 * TransporterInfo, then builds the pager and tabs. Errors and parse failures each show a Toast,
 * and each of these paths ends by hiding the loader.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.booking.TrackJobFragment;
import app.booking.TransporterInfo;
import errors.ApiError;
import callbacks.ApiCallback;
import app.ui.GoodsSpinnerListener;
import app.ui.InputHelper;
import app.ui.LogUtils;

import android.widget.Toast;

import com.google.android.material.tabs.TabLayoutMediator;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the track-job screen from the server response; on failure shows a Toast and dismisses the loader.
 */
public final class TrackJobResponseListener implements ApiCallback {

    public final TrackJobNew trackJob;

    @Override
    public final void onError(ApiError error) {
        // With errorCode 0 only the detail is logged. Any other code builds one chained message
        // that holds the code, the body and the detail, each under its own label.
        if (error.errorCode == 0) {
            LogUtils.logError(new StringBuilder("onError errorDetail : "), error.errorDetail, "Error");
            trackJob.loader.hide();
        } else {
            LogUtils.logError(
                    InputHelper.appendDetail(
                            LogUtils.appendErrorCode(
                                    new StringBuilder("onError errorCode : "),
                                    error.errorCode,
                                    "Error",
                                    "onError errorBody : "),
                            error.errorBody,
                            "Error",
                            "onError errorDetail : "),
                    error.errorDetail,
                    "Error");
            trackJob.loader.hide();
        }
        // Both branches reach this Toast, so every error is reported to the user as a connection
        // problem, whatever its code.
        Toast.makeText(trackJob, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        trackJob.loader.hide();
    }

    @Override
    public final void onSuccess(String responseTrack) {
        try {
            // Only the first element of the top-level array is read. An empty array or a non-array
            // body throws JSONException and goes to the catch below.
            JSONObject trackJson = new JSONArray(responseTrack).getJSONObject(0);

            trackJob.title.setText(trackJson.optString("moving_item"));

            DecimalFormat priceFormat = new DecimalFormat("###,###,###");
            // optString returns "" for a missing price, and parseDouble("") throws
            // NumberFormatException, which the multi-catch handles; the fields after this line are
            // then left unset. The pattern groups thousands and drops the fraction, so 1234567.0
            // shows as "1,234,567".
            double priceValue = Double.parseDouble(trackJson.optString("Price"));
            trackJob.price.setText("Rs. " + priceFormat.format(priceValue));

            // These are static, so they keep their values after this listener is gone, and each
            // later successful parse overwrites them.
            TrackJobFragment.jobDate = trackJson.optString("job_book_date");
            TrackJobFragment.pickUpCompleteTime = trackJson.optString("job_pickup_date");
            TrackJobFragment.pickUpDateTime = trackJson.optString("job_pickup_complete");
            TrackJobFragment.dropOffCompleteTime = trackJson.optString("job_dropoff_complete");
            TrackJobFragment.proofImageUrl = trackJson.optString("delivery_proof_image");
            TrackJobFragment.signatureImageUrl = trackJson.optString("receiver_signture_image");

            TransporterInfo.name = trackJson.optString("driver_name");
            TransporterInfo.email = trackJson.optString("driver_email");
            TransporterInfo.phone = trackJson.optString("driver_phone");
            TransporterInfo.starRating = trackJson.optString("star_rating");

            trackJob.pagerAdapter = new TrackJobNew.TrackJobPagerAdapter(trackJob);
            TrackJobNew.viewPager.setAdapter(trackJob.pagerAdapter);
            // attach() needs the pager to have an adapter already, so this call must stay after
            // setAdapter.
            new TabLayoutMediator(trackJob.tabLayout, TrackJobNew.viewPager, new GoodsSpinnerListener(this, 2)).attach();

            trackJob.loader.hide();
        } catch (JSONException | NumberFormatException e) {
            Toast.makeText(trackJob, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
            trackJob.loader.hide();
        }
    }

    public TrackJobResponseListener(TrackJobNew trackJob) {
        this.trackJob = trackJob;
    }
}
