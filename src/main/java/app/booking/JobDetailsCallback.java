/*
 * Turns the job details response into screen state by reading the first object of a JSON array.
 * onSuccess spreads its fields over the fragment's views and coordinate fields, the static views
 * of JobDetailsNew, and the static fields of JobSummaryFragment and TransporterInfo.
 * JobSummaryFragment reads those statics when it builds its view, so this callback has to run
 * first. Once every field is set, it asks the static map fragment for its map and hands it to the
 * fragment's onMapReady. onError only logs and shows a connection toast.
 */
package app.booking;

import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.JobDetailsNew;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callback for job details: onError is called on failure and onSuccess with the body on
 * success.
 */
public final class JobDetailsCallback implements
        callbacks.ApiCallback {


    public JobDetailsCallback(DirectionsMapFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Supplies the context for both toasts and receives the addresses, distance, coordinates and
     * place titles from onSuccess.
     */
    public final DirectionsMapFragment fragment;

    @Override public void onError( errors.ApiError error ) {


        // A nonzero errorCode carries a response code and body; otherwise only errorDetail is logged.
        if (error.errorCode != 0) {

            Log.e("Error", "onError errorCode : " + error.errorCode);
            Log.e("Error", "onError errorBody : " + error.errorBody);
            Log.e("Error", "onError errorDetail : " + error.errorDetail);

        } else {

            Log.e("Error", "onError errorDetail : " + error.errorDetail);

        }

        // Every error ends in this same toast, whichever branch logged it.
        Toast.makeText(this.fragment.getContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

    }

    @Override public void onSuccess( String result ) {
        try {
            // A body that is not a JSON array, or an empty array, throws JSONException here and
            // lands in the catch below. The field reads use optString, which gives an empty string
            // for a missing key instead of throwing.
            JSONArray jsonArray = new JSONArray ( result);
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // jobTitleText and priceText are static on JobDetailsNew, so the text goes to
            // whichever views that class currently holds.
            JobDetailsNew.jobTitleText.setText(jsonObject.optString("moving_item"));
            JobDetailsNew.priceText.setText("Rs. " + fragment.formatIntValue(jsonObject.optString("job_price")));

            fragment.pickUpText.setText(jsonObject.optString("pu_door_no") + ", " + jsonObject.optString("pick_up"));
            fragment.dropOffText.setText(jsonObject.optString("do_door_no") + ", " + jsonObject.optString("drop_off"));
            fragment.distanceText.setText(jsonObject.optString("distance") + " KM");
            fragment.originLat = jsonObject.optString("lat_pickup");
            fragment.originLng = jsonObject.optString("long_pickup");
            fragment.destinationLat = jsonObject.optString("lat_dropoff");
            fragment.destinationLng = jsonObject.optString("long_dropoff");

            // date is assigned again below after reformatting; this value only holds until then.
            JobSummaryFragment.date = jsonObject.optString("date");
            JobSummaryFragment.timeslot = jsonObject.optString("timeslot");
            JobSummaryFragment.movingItem = jsonObject.optString("moving_item");
            JobSummaryFragment.pickUpDoorNo = jsonObject.optString("pu_door_no");
            JobSummaryFragment.dropOffDoorNo = jsonObject.optString("do_door_no");
            JobSummaryFragment.goodsType = jsonObject.optString("goods_type");
            JobSummaryFragment.weight = jsonObject.optString("weight");
            JobSummaryFragment.description = jsonObject.optString("description");

            JobSummaryFragment.cashCollectionPrice = jsonObject.optString("cash_collection_price");
            JobSummaryFragment.cashCollectionStatus = jsonObject.optString("cash_collection_job_status");

            fragment.originTitle = jsonObject.optString("pick_up");
            fragment.destinationTitle = jsonObject.optString("drop_off");


            // The pick-up date arrives as day-month-year with a numeric month and is rewritten
            // with an abbreviated month name in the default locale.
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String originalString = jsonObject.optString("date");
            Date pickUpDate = null;
            try {
                pickUpDate = originalFormat.parse(originalString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, the date string is kept as the server sent it.
            String formattedDate = pickUpDate == null ? originalString : targetFormat.format(pickUpDate);
            JobSummaryFragment.date = formattedDate;

            // The posted date uses a year-first pattern but ends in the same display format; a
            // parse failure again keeps the raw string.
            DateFormat postedOriginalFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat postedTargetFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String postedOriginalString = jsonObject.optString("job_posted_date");
            Date postedDate = null;
            try {
                postedDate = postedOriginalFormat.parse(postedOriginalString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String formattedPostedDate = postedDate == null ? postedOriginalString : postedTargetFormat.format(postedDate);
            JobSummaryFragment.datePosted = formattedPostedDate;


            // Left-pads del_id with zeros to five digits behind the LX prefix: 42 has length 2 and
            // becomes LX00042, while 12345 stays LX12345. An empty or longer id matches no branch
            // and leaves jobId at its previous value.
            if (jsonObject.optString("del_id").length() == 1) {
                JobSummaryFragment.jobId = "LX0000" + jsonObject.optString("del_id");
            } else if (jsonObject.optString("del_id").length() == 2) {
                JobSummaryFragment.jobId = "LX000" + jsonObject.optString("del_id");
            } else if (jsonObject.optString("del_id").length() == 3) {
                JobSummaryFragment.jobId = "LX00" + jsonObject.optString("del_id");
            } else if (jsonObject.optString("del_id").length() == 4) {
                JobSummaryFragment.jobId = "LX0" + jsonObject.optString("del_id");
            } else if (jsonObject.optString("del_id").length() == 5) {
                JobSummaryFragment.jobId = "LX" + jsonObject.optString("del_id");
            }

            // Exactly "1" gives the singular text and "0" gives None. Anything else takes the
            // plural form, so "3" becomes "3 Helpers" and a missing key becomes " Helpers".
            if (jsonObject.optString("no_of_helper").equals("1")) {
                JobSummaryFragment.helpersText = jsonObject.optString("no_of_helper") + " Helper";
            } else if (jsonObject.optString("no_of_helper").equals("0")) {
                JobSummaryFragment.helpersText = "None";
            } else {
                JobSummaryFragment.helpersText = jsonObject.optString("no_of_helper") + " Helpers";
            }

            // Transporter details are copied only when job_accept is not "0"; a missing key reads
            // as an empty string and still passes.
            if (!jsonObject.optString("job_accept").equals("0")) {

                TransporterInfo.name = jsonObject.optString("transporter_name");
                TransporterInfo.phone = jsonObject.optString("transporter_phone");
                TransporterInfo.email = jsonObject.optString("transporter_email");
                TransporterInfo.starRating = jsonObject.optString("star_rating");
            }

            // Runs after every field above is set; getMapAsync delivers the map later, on the main
            // thread, to the fragment's onMapReady.
            DirectionsMapFragment.mapFragment.getMapAsync(googleMap -> fragment.onMapReady(googleMap));

        } catch (JSONException e) {
            // Only the array parse or the first-element lookup can throw JSONException; the
            // optString reads cannot.
            Toast.makeText(this.fragment.getContext(), "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
        }
    }

}
