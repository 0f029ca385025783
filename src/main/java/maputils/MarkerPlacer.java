/*
 * Adds a map marker whose icon is decoded from a drawable resource through the stored context's
 * resources, with the given position and title.
 */
package maputils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Puts a titled marker on a map, drawn with an image from the app's drawables.
 */
public final class MarkerPlacer {
    public final Context context;

    public MarkerPlacer(Context context) {
        this.context = context;
    }

    /**
     * Decodes the resource into a new bitmap on every call, on the calling thread, and hands that
     * bitmap to the map as the marker's icon.
     */
    public void addMarker(GoogleMap map, LatLng position, int drawableRes, String title) {
        map.addMarker(new MarkerOptions()
                .position(position)
                .title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), drawableRes))));
    }
}
