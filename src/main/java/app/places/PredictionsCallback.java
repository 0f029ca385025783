/*
 * Turns an autocomplete reply into the list the fragment's adapter shows: it copies each
 * prediction's description into the shared static list, makes that list the adapter's data and
 * refreshes the adapter.
 */
package app.places;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.PlacesAdapter;
import callbacks.ApiCallback;
import errors.ApiError;

public final class PredictionsCallback implements ApiCallback {
    public final LocationSearchFragment fragment;

    @Override
    public void onSuccess(String response) {
        try {
            // Parse the JSON response
            JSONObject jsonObject = new JSONObject(response);

            // A reply without a predictions array throws here, before the clear, so the previous
            // list stays on screen. For example, two entries with descriptions A and B leave the
            // list as [A, B], and an entry without a description adds an empty string.
            JSONArray predictionsArray = jsonObject.getJSONArray("predictions");
            int length = predictionsArray.length();
            LocationSearchFragment.predictions.clear();
            for (int i = 0; i < length; i++) {
                JSONObject prediction = predictionsArray.getJSONObject(i);
                String description = prediction.optString("description");
                LocationSearchFragment.predictions.add(description);
            }
            PlacesAdapter placesAdapter = this.fragment.predictionAdapter;
            placesAdapter.places = LocationSearchFragment.predictions;

            placesAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // Malformed responses are ignored
        }
    }

    @Override
    public void onError(ApiError error) {
    }

    public PredictionsCallback(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
