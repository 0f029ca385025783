/*
 * Scroll listener for the invoices list that loads the next page when the user reaches the bottom.
 * If not everything is loaded yet, it advances the page offset only when Wi-Fi or mobile data is
 * connected. It then shows a progress view, and after a delay loads invoices at the current offset
 * and hides that view.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.app.loadxuser.Pakistan.Activities.InvoicesList;

public final class InvoicesScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final InvoicesList invoicesList;

    public InvoicesScrollListener(InvoicesList InvoicesList) {
        this.invoicesList = InvoicesList;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrolled to the bottom of the content
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            if (!this.invoicesList.allLoaded) {
                boolean mobileConnected = false;
                boolean wifiConnected = false;

                // Both connected flags come from scanning every network's type name, matched
                // regardless of case.
                for (NetworkInfo networkInfo : ((ConnectivityManager) this.invoicesList.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
                    if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                        wifiConnected = true;
                    }
                    if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                        mobileConnected = true;
                    }
                }
                // With no connection the offset is not advanced, so the delayed load asks again
                // for the page already requested.
                if (wifiConnected || mobileConnected) {
                    this.invoicesList.offset++;
                }

                this.invoicesList.loadMoreProgress.setVisibility(View.VISIBLE);

                // After 2500 ms on the calling thread's looper, the load runs and the progress
                // view is hidden.
                new Handler().postDelayed(() -> {
                    this.invoicesList.loadInvoices(this.invoicesList.offset);
                    this.invoicesList.loadMoreProgress.setVisibility(View.GONE);
                }, 2500);
            } else {
                this.invoicesList.loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }
}
