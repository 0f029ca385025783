/*
 * Load-more trigger for TransporterAvailabilitySearchResults, driven by noMoreData rather than
 * reachedEnd. At the scroll view's bottom it bumps the activity's offset when Wi-Fi or mobile data
 * is connected, shows loadMoreProgress and after 2500 ms posts RunnableHandler with action 6. With
 * noMoreData set, it hides the spinner instead.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.app.loadxuser.Pakistan.Activities.TransporterAvailabilitySearchResults;

public final class TransporterSearchScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final TransporterAvailabilitySearchResults activity;

    public TransporterSearchScrollListener(TransporterAvailabilitySearchResults activity) { this.activity = activity; }
    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) { if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!activity.noMoreData) {
                        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        boolean isWifiConn = false;
                        boolean isMobileConn = false;
                        // Online means at least one connected entry typed WIFI or MOBILE, matched
                        // case-insensitively.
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

                        // Without a connection the offset stays put, yet the spinner still shows
                        // and the runnable is still posted.
                        if (networkMsg) {
                            activity.offset++;
                        }
                        activity.loadMoreProgress.setVisibility(View.VISIBLE);
                        // The 2500 ms delay runs on the looper of the calling thread, which is the
                        // UI thread for scroll callbacks.
                        new Handler().postDelayed(new RunnableHandler(this, 6), 2500);
                    } else {
                        activity.loadMoreProgress.setVisibility(View.GONE);
                    }
                } }
}
