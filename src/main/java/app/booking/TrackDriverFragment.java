/*
 * Shows live driver tracking for the stored job in a WebView, with a no-internet panel as the
 * fallback. onCreateView builds the page address from the job id in PrefsStore and calls
 * loadTrackPage. loadTrackPage checks connectivity, configures the WebView with JavaScript and DOM
 * storage, and loads the page. A progress bar stays visible until TrackWebViewClient reports the
 * page finished, and the try-again label reruns the same check and load.
 */
package app.booking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.PrefsStore;
import com.app.loadxuser.R;

import io.sentry.Sentry;

public class TrackDriverFragment extends Fragment {
    public WebView webView;
    /**
     * Base address. onCreateView replaces it with the job-specific one before the first load.
     */
    public String trackUrl = "https://www.cargo-hub.example/trackDriver/";
    public PrefsStore session;
    public View rootView;
    public Activity activity;
    public ProgressBar progressBar;
    public RelativeLayout noInternetLayout;
    public TextView tryAgainText;


    public TrackDriverFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_track_job_live, container, false);
        session = new PrefsStore(getContext());
        // loadTrackPage calls getSystemService on this Activity.
        activity = (Activity) getContext();
        TextView notStartedText = (TextView) rootView.findViewById(R.id.not_started);
        webView = (WebView) rootView.findViewById(R.id.webView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        tryAgainText = (TextView) rootView.findViewById(R.id.try_again);
        noInternetLayout = rootView.findViewById(R.id.no_internet);
        Sentry.captureMessage("Live Sdk");
        // The id is appended to the page address, so a view made again on the same instance loads
        // the same address.
        trackUrl = "https://www.cargo-hub.example/trackDriver/" + session.prefs.getString("formattedJobId", "");
        loadTrackPage();

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTrackPage();

            }
        });

        return rootView;


    }

    public class TrackWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link inside this same WebView.
            view.loadUrl(url);
            return true; // Returning True means that application wants to leave the current WebView and handle the url itself, otherwise return false.
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar on every finished page, including followed links.
            progressBar.setVisibility(View.GONE);

        }
    }
    public void loadTrackPage() {
        ConnectivityManager cm =
                (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // keeps isConnected from being called on null.
        boolean isConnected = cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();

        if (isConnected) {
            noInternetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Settings and a new client are applied on every load, including retries.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(new TrackDriverFragment.TrackWebViewClient());
            webView.loadUrl(trackUrl);

        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
