package parsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a directions reply into its routes: each route is the list of its points, in order, as
 * maps holding "lat" and "lng" strings, decoded from the encoded polyline of every step of every
 * leg.
 */
public final class DirectionsParser {
    /** The caller's number does not change how a reply is read. */
    public DirectionsParser(int kind) {
    }

    public List<List<HashMap<String, String>>> parseRoutes(JSONObject reply) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A missing "routes", "legs", "steps" or "polyline" key throws JSONException. An empty
        // routes array gives an empty list.
        JSONArray jRoutes = reply.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            // The points of every leg and step are appended in order to one list, so each route
            // becomes a single continuous path.
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String encoded = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    decodePolyline(encoded, path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Encoded polyline: each coordinate is the change from the previous point in 1e-5 degrees,
     * zigzag-signed and written in 5-bit chunks plus 63, with 0x20 set on all but the last chunk.
     */
    private static void decodePolyline(String encoded, List<HashMap<String, String>> path) {
        int index = 0;
        // The running totals start again at 0 for each step's string, because each encoded
        // polyline begins from an absolute position.
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            // Slot 0 is the latitude change and slot 1 is the longitude change. Each point always
            // needs both.
            int[] delta = new int[2];
            for (int c = 0; c < 2; c++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    // A string cut off in the middle of a chunk throws
                    // StringIndexOutOfBoundsException.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag decoding: an odd result is negative. For example, 3 gives ~1 = -2 and 4
                // gives 2.
                delta[c] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            // Converts back to degrees: a total of 3850000 gives "38.5".
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
