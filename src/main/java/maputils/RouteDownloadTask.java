/*
 * Fetches directions off the main thread and draws them. doInBackground downloads and parses the
 * reply into routes, each a list of "lat"/"lng" string maps, and onPostExecute turns each route
 * into one polyline on the map. Any exception while downloading or parsing gives an empty list, so
 * nothing is drawn.
 */
package maputils;

import android.os.AsyncTask;
import android.util.Log;

import app.booking.DirectionsMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import parsing.DirectionsParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Downloads a directions reply off the main thread and draws each route it holds on the map. A
 * failed download or a reply with no routes draws nothing.
 */
public final class RouteDownloadTask extends AsyncTask<String, Void, List<List<HashMap<String, String>>>> {
    public final GoogleMap map;

    public RouteDownloadTask(GoogleMap map) {
        this.map = map;
    }

    @Override
    public List<List<HashMap<String, String>>> doInBackground(String... url) {
        try {
            // Only url[0] is read, and the parser's constructor argument has no effect on how the
            // reply is read.
            return new DirectionsParser(1).parseRoutes(new JSONObject(DirectionsMapFragment.downloadUrl(null, url[0])));
        } catch (Exception e) {
            Log.d("RouteDownloadTask", e.toString());
            return new ArrayList<>();
        }
    }

    @Override
    public void onPostExecute(List<List<HashMap<String, String>>> routes) {
        for (List<HashMap<String, String>> path : routes) {
            List<LatLng> points = new ArrayList<>();
            for (HashMap<String, String> point : path) {
                // The parser wrote these strings with Double.toString, so they parse back to the
                // decoded degrees.
                points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
            }
            map.addPolyline(new PolylineOptions().addAll(points));
        }
    }
}
