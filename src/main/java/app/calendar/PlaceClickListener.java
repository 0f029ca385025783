/*
 * On a tap, passes the stored place name to the adapter's listener field, reading that field at
 * tap time rather than at construction.
 */
package app.calendar;

import android.view.View;

public final class PlaceClickListener implements View.OnClickListener {


    public final PlacesAdapter adapter;
    public final String placeName;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onPlaceSelected(this.placeName);
    }

    public PlaceClickListener(PlacesAdapter placesAdapter, String placeName) {
        this.adapter = placesAdapter;
        this.placeName = placeName;
    }
}
