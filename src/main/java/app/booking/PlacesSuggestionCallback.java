/*
 * Turns a Places autocomplete response into the suggestion strings the search fragment shows,
 * writing into the fragment's static predictions list and refreshing its adapter.
 */
package app.booking;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

public final class PlacesSuggestionCallback implements ApiCallback {
    public final AdvanceSearchFragment owner;

    public PlacesSuggestionCallback(AdvanceSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onError(ApiError error) {
        Toast.makeText(owner.activity, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("predictions");
            int arrayLength = jsonArray.length();
            // Cleared before filling so each response replaces the previous suggestions; a missing
            // description adds an empty string.
            AdvanceSearchFragment.predictions.clear();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String description = json.optString("description");
                AdvanceSearchFragment.predictions.add(description);
            }
            // This is the same list the adapter was built on; notifying it makes the overlay
            // redraw.
            owner.predictionAdapter.places = AdvanceSearchFragment.predictions;
            owner.predictionAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }
}
