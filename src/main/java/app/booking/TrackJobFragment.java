/*
 * Shows a job's progress timeline from static strings: booking date, pick-up times, drop-off time,
 * and the image names for delivery proof and signature. onCreateView loads both images with Glide
 * when a name is present and reformats the booking date. It then picks one of six progress images
 * by how many stages are filled, or hides the layout and shows a not-started label when there is
 * no booking date. All six strings must be non-null before the view is made, because each is
 * compared with equals.
 */
package app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.loadxuser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.sentry.Sentry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackJobFragment extends Fragment {
    public TextView jobBookedDateText,pickUpDateText, pickUpCompleteText, dropOffCompleteText,
            notStartedText;
    public ImageView proofImage, signatureImage, progressIndicator;
    public RelativeLayout mainLayout;
    /**
     * Static and shared by all instances. An empty string marks a stage that has not been reached
     * yet.
     */
    public static String jobDate, pickUpDateTime, pickUpCompleteTime, dropOffCompleteTime,
            proofImageUrl, signatureImageUrl;
    public View rootView;

    public TrackJobFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_track_job_simple, container, false);
        progressIndicator = (ImageView) rootView.findViewById(R.id.progress_indicator);
        proofImage = (ImageView) rootView.findViewById(R.id.delivery_proof);
        signatureImage = (ImageView) rootView.findViewById(R.id.signature);
        pickUpDateText = (TextView) rootView.findViewById(R.id.pick_up_date);
        pickUpCompleteText = (TextView) rootView.findViewById(R.id.pick_up_complete);
        dropOffCompleteText = (TextView) rootView.findViewById(R.id.drop_off_complete);
        notStartedText = (TextView) rootView.findViewById(R.id.not_started);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_view);
        jobBookedDateText = (TextView) rootView.findViewById(R.id.job_booked_date);

        Sentry.captureMessage("Live Sdk");

        // A non-empty name is appended to the image folder address. The proof drawable is shown
        // while loading, on failure and when there is no name.
        if (!proofImageUrl.equals("")) {
            RequestOptions place = new RequestOptions().centerCrop().placeholder(R.drawable.proof).error(R.drawable.proof);
            Glide.with(getContext()).load("https://www.cargo-hub.example/public/assets/job_images/" + proofImageUrl).apply(place).into(proofImage);
        } else {
            proofImage.setImageResource(R.drawable.proof);
        }

        if (!signatureImageUrl.equals("")) {
            RequestOptions place = new RequestOptions().centerCrop().placeholder(R.drawable.proof).error(R.drawable.proof);
            Glide.with(getContext()).load("https://www.cargo-hub.example/public/assets/job_images/" + signatureImageUrl).apply(place).into(signatureImage);
        } else {
            signatureImage.setImageResource(R.drawable.proof);
        }

        pickUpDateText.setText(pickUpDateTime);
        pickUpCompleteText.setText(pickUpCompleteTime);
        dropOffCompleteText.setText(dropOffCompleteTime);
        // Input is year-month-day digits. The output puts the day first and spells out the month
        // name in the default locale.
        SimpleDateFormat jobSpecificDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
        Date date = null;
        try {
            // An unparsable or empty jobDate is caught and leaves date null, so the booked-date
            // label is not set.
            date = jobSpecificDate.parse(jobDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            String printDate = dateFormat.format(date);
            jobBookedDateText.setText(printDate);
        }

        // The checks run from most stages to fewest, and the first full match wins. For example,
        // when everything is filled except signatureImageUrl, the first test fails and the second
        // matches, showing five.
        if (!jobDate.equals("") && !pickUpCompleteTime.equals("") && !pickUpDateTime.equals("") && !dropOffCompleteTime.equals("") && !proofImageUrl.equals("") && !signatureImageUrl.equals("")) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.six);
        } else
        if (!jobDate.equals("") && !pickUpCompleteTime.equals("") && !pickUpDateTime.equals("") && !dropOffCompleteTime.equals("") && !proofImageUrl.equals("")) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.five);
        } else
        if (!jobDate.equals("") && !pickUpCompleteTime.equals("") && !pickUpDateTime.equals("") && !dropOffCompleteTime.equals("")) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.four);
        } else if (!jobDate.equals("") && !pickUpCompleteTime.equals("") && !pickUpDateTime.equals("")) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.three);
        } else if (!jobDate.equals("") && !pickUpDateTime.equals("")) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.two);
        } else if (!jobDate.equals("")) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.one);
        } else {
            // With no booking date, the whole timeline is hidden and the not-started label is
            // shown instead.
            mainLayout.setVisibility(View.GONE);
            notStartedText.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
