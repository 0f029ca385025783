/*
 * Pages through the completed-jobs list. When the nested scroll view reaches its bottom and the
 * activity has not set endReached, the listener looks for a connected Wi-Fi or mobile network and
 * advances the activity's shared offset only if it finds one. It then shows the load-more bar and,
 * 2.5 seconds later, calls loadJobs with that offset and hides the bar again. Once endReached is
 * set, reaching the bottom only hides the bar.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.app.loadxuser.Pakistan.Activities.CompletedJobsActivity;

/** Loads the next page of completed jobs when the scroll view reaches its bottom. */
public final class CompletedJobsScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final CompletedJobsActivity activity;
    public CompletedJobsScrollListener(CompletedJobsActivity activity) { this.activity = activity; }

    @Override public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is an exact match of scrollY to the child height minus the viewport height: a
        // 3000 px child in a 1200 px view gives 1800.
        if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
            if (!activity.endReached) {
                NetworkInfo[] allNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getAllNetworkInfo();
                boolean wifiConnected = false;
                boolean mobileConnected = false;
                for (NetworkInfo info : allNetworkInfo) {
                    if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                        wifiConnected = true;
                    }
                    if (info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
                        mobileConnected = true;
                    }
                }
                // only advance to the next page while a connection is available
                if (wifiConnected || mobileConnected) {
                    // With no connection the offset stays the same, so the delayed load asks for
                    // the current page again instead of skipping one.
                    activity.offset++;
                }
                activity.loadMoreBar.setVisibility(View.VISIBLE);
                // new Handler() binds to the calling thread's looper, which is the UI thread that
                // delivers scroll callbacks.
                new Handler().postDelayed( () -> {
                    activity.loadJobs(activity.offset);
                    activity.loadMoreBar.setVisibility(View.GONE);
                }, 2500);
            }
            else if (activity.endReached){
                activity.loadMoreBar.setVisibility(View.GONE);
            }
        }
    }
}
