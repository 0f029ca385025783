/*
 * Routes many unrelated framework callbacks through one class, where each callback method casts
 * the stored target to the type it needs and, where one method serves several targets, `kind`
 * picks the branch. The callbacks cover several jobs: paging booked jobs on scroll, recording a
 * vehicle choice, forwarding a chosen place, saving a captured profile photo, tab titles, sending
 * a gzipped JSON POST for DataTransport, grouping cursor rows into a map, and handling a
 * Crashlytics enqueue task or releasing a latch. The object holds no state besides `target` and
 * `kind`.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.booking.AdvanceSearchFragment;
import app.booking.BookedJobsFragment;
import app.places.LocationSearchFragment;
import app.places.PlaceSelectListener;
import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.JobDetailsLoadedCallback;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;
import com.app.loadxuser.R;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.AutoValue_LogResponse;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.encoders.EncodingException;
import com.jaredrummler.materialspinner.MaterialSpinner;

import logging.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The constructor pairs a target with a kind. The caller must pass a target whose runtime type
 * matches the interface method that will be invoked on this instance, or the cast inside that
 * method throws ClassCastException.
 */
public final class DispatchingCallback implements ActivityResultCallback, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, PlaceSelectListener, NestedScrollView.OnScrollChangeListener, MaterialSpinner.OnItemSelectedListener, SQLiteEventStore.Function, com.google.android.gms.tasks.Continuation {
    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The cast fails with ClassCastException unless this instance was built with a
        // BookedJobsFragment target.
        BookedJobsFragment target = (BookedJobsFragment) this.target;
        LinearLayout linearLayout = BookedJobsFragment.noRecordLayout;
        Objects.requireNonNull(target);
        // Reached the bottom of the scroll content
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            // The bottom test needs exact equality, for example a 1500 px child in a 600 px
            // viewport fires only at scrollY 900. More jobs are requested only while the fragment
            // has not flagged that none are left.
            if (!target.noMoreJobs) {
                // Scans every network the manager reports and counts the device as online if any
                // network typed WIFI or MOBILE is connected.
                ConnectivityManager connectivityManager = (ConnectivityManager) target.activity.getSystemService("connectivity");
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                boolean wifiConnected = false;
                boolean mobileConnected = false;
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                        wifiConnected = true;
                    }
                    if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                        mobileConnected = true;
                    }
                }
                boolean connected = wifiConnected || mobileConnected;
                // The page offset advances only when online. Offline, the delayed load below still
                // runs but asks again for the current offset.
                if (connected) {
                    target.offset++;
                }
                target.loadMoreProgress.setVisibility(0);
                // The lambda reads target.offset when it runs, 2.5 seconds later, not when it is
                // posted. The progress bar made visible just above stays on until the load handles
                // it.
                new Handler().postDelayed(() -> target.loadJobs(target.offset), 2500);
                return;
            }
            // Once noMoreJobs is set, reaching the bottom hides the progress bar and sends no
            // request.
            target.loadMoreProgress.setVisibility(8);
        }
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int position, long id, Object obj) {
        // The spinner position indexes both vehicleIds and weightsAllowed, so the two lists must
        // stay in the same order as the spinner items.
        VehicleAndGoodsInfo target = (VehicleAndGoodsInfo) this.target;
        String item = (String) obj;
        target.vehicleSpinner.setTextColor(ContextCompat.getColor(target, R.color.textColorPrimary));
        target.selectedVehicle = (String) target.vehicleIds.get(position);
        target.maxWeight = (String) target.weightsAllowed.get(position);
        // Weight entry is enabled once a vehicle is picked, and maxWeight now holds that vehicle's
        // limit.
        target.estimatedWeight.setEnabled(true);
    }

    @Override
    public final void onPlaceSelected(String str) {
        // Kind 2 forwards to an AdvanceSearchFragment target, and every other kind forwards to a
        // LocationSearchFragment target.
        switch (this.kind) {
            case 2:
                ((AdvanceSearchFragment) this.target).onPlaceSelected(str);
                return;
            default:
                ((LocationSearchFragment) this.target).onPlaceSelected(str);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        EditProfile editProfile = (EditProfile) this.target;
        Objects.requireNonNull(editProfile);
        // -1 is Activity.RESULT_OK. Any other result code leaves the profile untouched.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            try {
                // The bitmap in the "data" extra is saved first to get a Uri. That Uri is then
                // turned into a file path, and updateProfile runs only after imageFile has been
                // set.
                editProfile.imageUri = editProfile.saveImage(editProfile, (Bitmap) data.getExtras().get("data"));
                editProfile.imageFile = new File(editProfile.getRealPathFromUri(editProfile.imageUri, editProfile));
                editProfile.updateProfile();
            } catch (Exception e) {
                // Any failure, including a missing extras bundle, shows the generic message with
                // the exception text appended.
                StringBuilder message = InputHelper.newBuilder("Something Went Wrong , Try Again");
                message.append(e.toString());
                Toast.makeText(editProfile, message.toString(), 0).show();
            }
        }
    }

    // Lets checked exceptions pass through methods that do not declare them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Generics are erased, so the cast does nothing at runtime and the original throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write `throw
        // rethrowUnchecked(th)`.
        throw (T) th;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            // Kind 7 sends an HTTP request for the DataTransport backend and returns an
            // HttpResponse. Every other kind fills the target map from a cursor and returns null.
            switch (this.kind) {
                case 7:
                    CctTransportBackend backend = (CctTransportBackend) this.target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) obj;
                    Objects.requireNonNull(backend);
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 s, and the read timeout comes from the
                    // backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                    // code below and is returned with its Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.0"}));
                    // The body is gzip-compressed below, so this header must match it.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Resources close in reverse order, so the gzip stream writes its trailer
                    // before the connection's output stream closes.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        backend.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.i("Status Code: " + responseCode);
                    Logging.i("Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    Logging.i("Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // A redirect returns its Location header as a URL and a wait of 0.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        // Any status other than 200 and the three redirects returns just the code,
                        // with no URL and a wait of 0.
                        if (responseCode != 200) {
                            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // Only nextRequestWaitMillis is taken from the JSON reply and passed
                            // back as the response's wait value.
                            long parsedValue = ((AutoValue_LogResponse) LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream)))).nextRequestWaitMillis;
                            return new CctTransportBackend.HttpResponse(responseCode, null, parsedValue);
                        }
                    } else {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(headerField), 0L);
                    }
                default:
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    Encoding ignored = SQLiteEventStore.PROTOBUF_ENCODING;
                    // Rows are grouped by the long in column 0, and columns 1 and 2 become one
                    // Metadata entry. For example, rows (5,a,x), (5,b,y), (6,a,z) give key 5 two
                    // entries and key 6 one. The result reaches the caller through the mutated
                    // map, not the return value.
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(key));
                        // The set for a key is created on the first row that has that key.
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(key), set);
                        }
                        set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The tab position indexes tabTitles directly, so the array needs at least as many entries
        // as there are tabs.
        tab.setText(((JobDetailsLoadedCallback) this.target).jobDetails.tabTitles[i]);
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        // Kind 11 handles the result of enqueuing a Crashlytics report. Every other kind just
        // releases a waiting thread.
        switch (this.kind) {
            case 11:
                Objects.requireNonNull((SessionReportingCoordinator) this.target);
                boolean enqueued = false;
                // On success the report file is deleted, and a failed delete only logs a warning,
                // so the method still returns true. A failed task returns false.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    Logger logger = Logger.DEFAULT;
                    StringBuilder enqueuedMessage = InputHelper.newBuilder("Crashlytics report successfully enqueued to DataTransport: ");
                    enqueuedMessage.append(report.getSessionId());
                    logger.debug(enqueuedMessage.toString());
                    File reportFile = report.getReportFile();
                    if (reportFile.delete()) {
                        StringBuilder deletedMessage = InputHelper.newBuilder("Deleted report file: ");
                        deletedMessage.append(reportFile.getPath());
                        logger.debug(deletedMessage.toString());
                    } else {
                        StringBuilder failedMessage = InputHelper.newBuilder("Crashlytics could not delete report file: ");
                        failedMessage.append(reportFile.getPath());
                        logger.warn(failedMessage.toString(), null);
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                return Boolean.valueOf(enqueued);
            default:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                ExecutorService executorService = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
                // The latch is counted down whether or not the task succeeded, so a waiting thread
                // resumes either way.
                countDownLatch.countDown();
                return null;
        }
    }
}
