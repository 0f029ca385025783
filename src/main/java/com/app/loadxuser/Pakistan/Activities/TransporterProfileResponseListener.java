/*
 * Handles the reply to a transporter-profile request for a TransporterPublicProfileNew screen. On
 * success it reads the first object of a JSON array. If "result" is "0", it only shows a "No
 * record found" Toast. Otherwise it fills the name, rating text, profile image and five star
 * icons, and stores the about-me and statistics values in static fields of AboutMeFragment and
 * StatisticsFragment. In both cases it then builds the pager and tabs and hides the loader. Errors
 * log the failure the same way as the track-job listener and show a connection Toast.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.booking.AboutMeFragment;
import app.booking.StatisticsFragment;
import compat.DrawableResources;
import errors.ApiError;
import com.bumptech.glide.request.RequestOptions;
import callbacks.ApiCallback;
import app.ui.GoodsSpinnerListener;
import app.ui.InputHelper;
import app.ui.LogUtils;

import android.widget.Toast;

import com.app.loadxuser.R;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayoutMediator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the transporter's public profile from the server response and sets the star rating.
 */
public final class TransporterProfileResponseListener implements ApiCallback {

    public final TransporterPublicProfileNew profile;

    @Override
    public final void onError(ApiError error) {
        // A code of 0 logs only the detail; any other code logs the code, the body and the detail
        // together.
        if (error.errorCode == 0) {
            LogUtils.logError(new StringBuilder("onError errorDetail : "), error.errorDetail, "Error");
            profile.loader.hide();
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
            profile.loader.hide();
        }
        // Every error, whatever its code, ends with this Toast and a hidden loader.
        Toast.makeText(profile, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        profile.loader.hide();
    }

    @Override
    public final void onSuccess(String responseProfile) {
        try {
            // Only the first array element is used. An empty array throws JSONException, which is
            // caught below.
            JSONObject detailJson = new JSONArray(responseProfile).getJSONObject(0);
            // optString returns "" for a missing key, so a response without "result" takes the
            // else branch and is treated as a found record.
            if (detailJson.optString("result").equals("0")) {
                Toast.makeText(profile, "No record found", Toast.LENGTH_SHORT).show();
            } else {
                profile.userName.setText(detailJson.optString("user_name"));
                // The raw string is shown with "/5" appended and no number check. "4.5" becomes
                // "4.5/5", and a missing field shows just "/5".
                profile.ratingText.setText(detailJson.optString("avg_feedback") + "/5");
                String avgFeedback = detailJson.optString("avg_feedback");
                // These static fields keep the last parsed profile, and each successful parse
                // overwrites them.
                AboutMeFragment.description = detailJson.optString("about_me");
                StatisticsFragment.jobsDone = detailJson.optString("jobs_done");
                // Only a "%" suffix is added and no arithmetic is done, so a missing count shows
                // as "%" alone.
                StatisticsFragment.onTime = detailJson.optString("total_count_on_time_yes") + "%";
                StatisticsFragment.onBudget = detailJson.optString("total_count_on_budget_yes") + "%";
                AboutMeFragment.vehicleType = detailJson.optString("van_type");
                AboutMeFragment.vehicleRegNum = detailJson.optString("truck_registration");
                AboutMeFragment.memberSince = detailJson.optString("member_since");
                AboutMeFragment.paymentOption = detailJson.optString("payment_option");
                String userImageUrl = detailJson.optString("user_image_url");
                // The placeholder and the error image are the same profile drawable, so a failed
                // or slow load still shows the default picture.
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.profile).error(R.drawable.profile);
                // Glide.with(profile) ties the request to the activity's lifecycle. The image name
                // from the response is appended to a fixed base path.
                Glide.with(profile)
                        .load("https://www.cargonia.example/public/assets/user_profile_image/" + userImageUrl)
                        .apply(requestOptions)
                        .into(profile.profilePic);
                // optDouble falls back to 0.0 when the field is missing or not numeric. Each band
                // colours floor(rating) stars yellow, so 3.7 gives three yellow and two white
                // stars, and anything at or above 5 gives five yellow. A negative value matches no
                // branch, so the star views are left unchanged.
                double ratingValue = detailJson.optDouble("avg_feedback", 0.0);
                if (ratingValue >= 0.0 && ratingValue < 1.0) {
                    profile.star1.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star2.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star3.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star4.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star5.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                } else if (ratingValue >= 1.0 && ratingValue < 2.0) {
                    profile.star1.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star2.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star3.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star4.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star5.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                } else if (ratingValue >= 2.0 && ratingValue < 3.0) {
                    profile.star1.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star2.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star3.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star4.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star5.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                } else if (ratingValue >= 3.0 && ratingValue < 4.0) {
                    profile.star1.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star2.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star3.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star4.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                    profile.star5.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                } else if (ratingValue >= 4.0 && ratingValue < 5.0) {
                    profile.star1.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star2.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star3.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star4.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star5.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.white_star));
                } else if (ratingValue >= 5.0) {
                    profile.star1.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star2.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star3.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star4.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                    profile.star5.setImageDrawable(DrawableResources.getDrawable(profile, R.drawable.yellow_star));
                }
            }
            // This runs for both the "No record found" case and a found profile, so the tabs are
            // always built after a parse succeeds.
            profile.pagerAdapter = new TransporterPublicProfileNew.ProfilePagerAdapter(profile);
            TransporterPublicProfileNew.pager.setAdapter(profile.pagerAdapter);
            new TabLayoutMediator(profile.tabLayout, TransporterPublicProfileNew.pager, new GoodsSpinnerListener(this, 3)).attach();
            profile.loader.hide();
        } catch (JSONException e) {
            profile.loader.hide();
            Toast.makeText(profile, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    public TransporterProfileResponseListener(TransporterPublicProfileNew parent) {
        this.profile = parent;
    }
}
