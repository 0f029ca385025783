/*
 * Load-more trigger for TransporterAvailability's scroll view. At the bottom, unless reachedEnd is
 * set, it advances the activity's offset when Wi-Fi or mobile data is connected, shows
 * loadMoreProgress and posts RunnableHandler with action 1 after 2500 ms. Once reachedEnd is set,
 * the spinner is hidden instead.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.app.loadxuser.Pakistan.Activities.TransporterAvailability;

public final class TransporterScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final TransporterAvailability activity;

    public TransporterScrollListener(TransporterAvailability activity) { this.activity = activity; }
    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) { if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!activity.reachedEnd) {

                        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        boolean isWifiConn = false;
                        boolean isMobileConn = false;
                        // Scans every network entry; a connected entry whose type name is WIFI or
                        // MOBILE, ignoring case, marks the device as online.
                        for (NetworkInfo network : connMgr.getAllNetworkInfo()) {
                            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                                if (network.isConnected())
                                    isWifiConn = true;
                            }
                            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                                if (network.isConnected())
                                    isMobileConn = true;
                            }
                        }
                        boolean networkMsg;
                        if (!isWifiConn && !isMobileConn)
                            networkMsg = false;
                        else
                            networkMsg = true;

                        // When offline, the offset is left unchanged, but the spinner and the
                        // delayed runnable still run.
                        if (networkMsg) {
                            activity.offset++;
                        }
                        activity.loadMoreProgress.setVisibility(View.VISIBLE);
                        // new Handler() binds to the calling thread's looper, which is the UI
                        // thread for scroll callbacks.
                        new Handler().postDelayed(new RunnableHandler(this, 1), 2500);
                    } else {
                        activity.loadMoreProgress.setVisibility(View.GONE);
                    }
                } }
}
