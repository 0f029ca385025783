/*
 * Shows a job's route on a Google map between two points held as strings in public fields, and
 * requests the job's details when the view is built. onCreateView inflates the layout, reads the
 * job id from PrefsStore and posts it through ApiRequest with a JobDetailsCallback that holds this
 * fragment. When the map is ready, onMapReady parses the four coordinate strings, places two
 * markers, starts two Directions downloads and moves the camera to fit both points.
 * DirectionsDownloadTask fetches JSON with downloadUrl and hands it to ParserTask, which draws a
 * polyline on the shared map field.
 */
package app.booking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.prefs.PrefsStore;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.common.internal.Preconditions;
import com.app.loadxuser.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import map.delegate.CameraUpdateFactoryDelegate;
import map.delegate.GoogleMapDelegate;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import maputils.MarkerPlacer;
import maputils.RouteDownloadTask;
import parsing.DirectionsParser;
import network.ApiRequest;
import wrapper.ObjectWrapper;

import io.sentry.Sentry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback, so onMapReady is where all map drawing starts. The map field
 * stays null until that call, and ParserTask reads the field later.
 */
public class DirectionsMapFragment extends Fragment implements OnMapReadyCallback {
    public GoogleMap map;
    public TextView  pickUpText,dropOffText, distanceText;
    public PrefsStore session;
    /**
     * Static, so every instance shares it; it holds the child map fragment found by the most
     * recent onCreateView.
     */
    public static SupportMapFragment mapFragment;
    public View rootView;
    /**
     * Coordinates are kept as strings and are parsed only in onMapReady. Each must be a decimal
     * number such as "12.97", or Double.parseDouble throws there. The two titles label the
     * markers.
     */
    public String originLat,originLng,destinationLat,destinationLng,originTitle,destinationTitle;
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Add a marker in pickup and move the camera
        LatLng origin = new LatLng(Double.parseDouble(originLat), Double.parseDouble(originLng));
        LatLng destination = new LatLng(Double.parseDouble(destinationLat), Double.parseDouble(destinationLng));
        Context context = getContext();

        // Builds the first request without a key. For example, origin 12.5,77.6 and destination
        // 13.0,77.7 give the query origin=12.5,77.6&destination=13.0,77.7&sensor=false.
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + destination.latitude + "," + destination.longitude;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

        // RouteDownloadTask gets this keyless request together with the map. It runs independently
        // of the keyed request sent below.
        RouteDownloadTask downloadTask = new RouteDownloadTask(map);
        downloadTask.execute(url);
        MarkerPlacer markerPlacer = new MarkerPlacer(getContext());
        // The origin gets marker_b and the destination gets marker_a, with a new MarkerPlacer for
        // each.
        markerPlacer.addMarker(map, origin, R.drawable.marker_b, originTitle);
        markerPlacer = new MarkerPlacer(getContext());
        markerPlacer.addMarker(map, destination, R.drawable.marker_a, destinationTitle);
        String originURL = "origin="+origin.latitude + "," + origin.longitude;
        String destinationURL = "destination=" + destination.latitude + "," + destination.longitude;
        String parametersURL = originURL + "&" + destinationURL + "&" + "sensor=true";
        String outputURL = "json";
        // Second request for the same pair, this time with driving mode and the key from
        // R.string.api_key. Its reply goes through DirectionsDownloadTask and then ParserTask.
        String urlRequest = "https://maps.googleapis.com/maps/api/directions/"+outputURL+
                "?"+parametersURL+"&mode=driving&key=" + getString(R.string.api_key);
        new DirectionsDownloadTask().execute(urlRequest);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(origin);
        builder.include(destination);
        // The builder's west field stays NaN until a point is included, so this check fails only if
        // neither include ran.
        Preconditions.checkState(!Double.isNaN(builder.west), "no included points");
        // south/north hold the southern and northern latitude, west/east the western and eastern longitude
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(builder.south,builder.west), new LatLng(builder.north,builder.east));

        Point p;
        p = new Point();
        // Fills p with the display size in pixels. Only p.x is used, as the width of the first
        // fit.
        getActivity().getWindowManager().getDefaultDisplay().getSize(p);

        // The first fit uses the full display width, a fixed 850 px height and 20 px padding. The
        // zoom to level 5 and the second fit below then move the camera again.
        CameraUpdate boundsUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, p.x, 850, 20);
        // Moves the camera through the map's delegate using the unwrapped update. A
        // RemoteException is rethrown unchecked as RuntimeRemoteException, and the same wrapping
        // is repeated for each camera step below.
        try {
            ((GoogleMapDelegate) map.delegate).moveCamera(boundsUpdate.wrapped());
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }

        ObjectWrapper zoomUpdate;
        try {
            // Reads the factory's static delegate. checkNotNull throws with "CameraUpdateFactory
            // is not initialized" when that delegate is still null.
            CameraUpdateFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            zoomUpdate = cameraFactory.zoomTo();
            Objects.requireNonNull(zoomUpdate, "null reference");
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
        // This is the only animated step, and it runs between the two bounds fits.
        try {
            ((GoogleMapDelegate) map.delegate).animateCamera(zoomUpdate);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }

        final int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // For example, on a 1080 px wide screen, padding = (int)(1080 * 0.1) = 108 px on each
        // side.
        final int padding = (int) (screenWidth * 0.1); // offset from edges of the map 10% of screen
        int height = 650;
        // Final fit uses the full width, a fixed 650 px height rather than the display height, and
        // the 10% padding.
        CameraUpdate fitUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, screenWidth, height, padding);
        try {
            ((GoogleMapDelegate) map.delegate).moveCamera(fitUpdate.wrapped());
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DirectionsDownloadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... url) {
            // Stays "" if downloadUrl fails. JSONObject then cannot parse it, ParserTask returns
            // null routes, and onPostExecute ends in the "Directions Not Available" toast.
            String data = "";
            try {
                // Only the first URL passed to execute is used.
                data = downloadUrl(DirectionsMapFragment.this, url[0]);
                Log.d("Background Task data", data.toString());
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            DirectionsMapFragment.ParserTask parserTask = new DirectionsMapFragment.ParserTask();
            // Parsing runs as a second background task once the download has returned.
            parserTask.execute(result);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        public List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            // Stays null when the JSON is malformed or parseRoutes throws. onPostExecute then
            // calls result.size() on null, and its catch shows the toast.
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                Log.d("ParserTask", jsonData[0].toString());
                DirectionsParser parser = new DirectionsParser(1);
                Log.d("ParserTask", parser.toString());
                routes = parser.parseRoutes(jObject);
                Log.d("ParserTask", "Executing routes");
                Log.d("ParserTask", routes.toString());
            } catch (Exception e) {
                Log.d("ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        public void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Both are replaced for every route. After the loop, lineOptions therefore holds only
            // the last route's points.
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;
            try {
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = result.get(i);
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // parseDouble throws on a missing key (null) or on non-numeric text. That
                        // exception stops all drawing and leads to the toast.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }
                    lineOptions.addAll(points);
                    // Width 14 and a fixed colour are set on the options before addPolyline reads
                    // them.
                    lineOptions.width = 14f;
                    lineOptions.color = Color.parseColor("#27546B");
                    Log.d("onPostExecute", "onPostExecute lineoptions decoded");
                }
                // lineOptions is null here only when result is a non-null, empty list.
                if (lineOptions != null) {
                    map.addPolyline(lineOptions);
                    lineOptions.color = Color.parseColor("#27546B");
                    (new Handler()).postDelayed(new PolylineShownRunnable(), 1000L);
                } else {
                    Log.d("onPostExecute", "without Polylines drawn");
                    map.addPolyline(lineOptions);
                    (new Handler()).postDelayed(new NoPolylineRunnable(), 1000L);
                }
            } catch (Exception e) {
                // rootView is the view inflated in onCreateView. Any exception in the block above
                // ends here, including a null result.
                Toast.makeText(rootView.getContext(), "Directions Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public DirectionsMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_location, container, false);
        // Source of the stored job id that is sent below.
        session = new PrefsStore(getContext());
        pickUpText = rootView.findViewById(R.id.pick_up);
        dropOffText = rootView.findViewById(R.id.drop_off);
        distanceText = rootView.findViewById(R.id.distance);
        Sentry.captureMessage("Live Sdk");
        pickUpText.setText(null);
        dropOffText.setText(null);
        // Found through the child fragment manager and stored in the static field.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        ApiRequest.ApiRequestBuilder requestBuilder =
                new ApiRequest.ApiRequestBuilder<>("https://www.cargo-hub.example/api/userJobDetail");
        // The job id comes from the stored session. JobDetailsCallback receives this
        // fragment for the reply.
        String jobId = session.getJobId();
        // The job id is sent as a body parameter, and priority 3 is passed through to ApiRequest
        // as it is.
        requestBuilder.bodyParameters.put("job_id", jobId);
        requestBuilder.priority = 3;
        new ApiRequest<>(requestBuilder).execute(new JobDetailsCallback(this));
        return rootView;
    }

    /**
     * Static GET fetch that joins every line of the response body. Any exception inside the try is
     * logged and swallowed, so callers get "" on failure. Only the close() in finally can throw
     * IOException out of the method.
     */
    public static String downloadUrl(DirectionsMapFragment mapFrags, String urlString)
            throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();

            // getInputStream throws on an error status (400 or above), and that exception lands in
            // the catch.
            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer builder = new StringBuffer();

            String line = "";
            // readLine strips line breaks, so the body is joined into a single line. JSON still
            // parses, because raw newlines cannot appear inside JSON strings.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            data = builder.toString();
            Log.d("downloadUrl", data.toString());

            reader.close();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            // Runs on both success and failure. The reader is closed only on success, and closing
            // iStream covers the stream otherwise.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /** Groups a numeric string by thousands for the price header: "25000" becomes "25,000". */
    public String formatIntValue(String value) {
        // The pattern has no decimal places, so fractions are rounded: "1234.6" becomes "1,235". A
        // non-numeric value throws NumberFormatException.
        return new DecimalFormat("###,###,###").format(Double.parseDouble(value));
    }
}
