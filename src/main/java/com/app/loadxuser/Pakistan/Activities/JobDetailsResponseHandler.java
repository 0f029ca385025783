/*
 * Handles the job-details response. It fills the title and price views, copies the image and audio
 * URLs into JobSummaryFragment's static fields, and picks the pager page count from job_accept. If
 * an audio URL is present, pager setup is left to the audio download path; otherwise the pager and
 * tabs are built here. Parse failures, bad prices and network errors all hide the loader and show
 * a toast.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.booking.JobSummaryFragment;
import app.ui.CallbackDispatcher;

import com.google.android.material.tabs.TabLayoutMediator;

import android.util.Log;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;

public final class JobDetailsResponseHandler implements ApiCallback {

    public final JobDetailsNew jobDetails;

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Only the first object of the array is read. An empty array throws JSONException and
            // goes to the catch.
            JSONObject data = array.getJSONObject(0);
            JobDetailsNew.jobTitleText.setText(data.optString("moving_item"));
            // job_price is parsed as a double and grouped, so "25000" shows as "Rs. 25,000"; a
            // non-numeric price throws NumberFormatException, handled by the catch below.
            JobDetailsNew.priceText.setText("Rs. " + new DecimalFormat("###,###,###").format(Double.parseDouble(data.optString("job_price"))));
            JobSummaryFragment.image1Url = data.optString("image1");
            JobSummaryFragment.image2Url = data.optString("image2");
            JobSummaryFragment.image3Url = data.optString("image3");
            JobSummaryFragment.voiceUrl = data.optString("audio_file");
            jobDetails.jobAccept = data.optString("job_accept");
            // job_accept "0" gives two pages. Any other value, including the empty string
            // optString returns when the key is missing, gives three.
            if (jobDetails.jobAccept.equals("0")) {
                JobDetailsNew.itemCount = 2;
            } else {
                JobDetailsNew.itemCount = 3;
            }

            // Only the literal "n/a" means no audio. An empty or missing audio_file is not "n/a",
            // so it still goes to downloadAudio.
            if (!JobSummaryFragment.voiceUrl.equals("n/a")) {
                JobDetailsNew.downloadAudio(jobDetails);
            } else {
                jobDetails.loader.hide();
                jobDetails.pagerAdapter = new JobDetailsNew.JobPagerAdapter(jobDetails);
                JobDetailsNew.pager.setAdapter(jobDetails.pagerAdapter);
                new TabLayoutMediator(jobDetails.tabLayout, JobDetailsNew.pager, new CallbackDispatcher(this, 0)).attach();
            }
        } catch (JSONException | NumberFormatException e) {
            jobDetails.loader.hide();
            Toast.makeText(jobDetails, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    public JobDetailsResponseHandler(JobDetailsNew jobDetails) {
        this.jobDetails = jobDetails;
    }

    @Override
    public final void onError(errors.ApiError error) {
        // The error code changes only how much is logged; both branches hide the loader.
        if (error.errorCode != 0) {
            Log.d("Error", "onError errorCode : " + error.errorCode);
            Log.d("Error", "onError errorBody : " + error.errorBody);
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
            jobDetails.loader.hide();
        } else {
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
            jobDetails.loader.hide();
        }
        // The loader is dismissed on every path, so repeated hide() calls must be harmless.
        Toast.makeText(jobDetails, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        jobDetails.loader.hide();
    }
}
