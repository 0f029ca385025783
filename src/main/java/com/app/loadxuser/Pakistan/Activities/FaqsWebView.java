/*
 * Shows the FAQ page inside a WebView, choosing a dark-mode or light page address from a stored
 * preference. onCreate binds the toolbar views, sets the address and then calls loadContent.
 * loadContent checks connectivity and either loads the page or swaps in the no-internet layout.
 * The nested client keeps link navigation inside the same WebView and hides the progress bar when
 * a page finishes. The url field has to be set before loadContent runs, because loadContent loads
 * whatever url holds.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.ui.ActivityClickListener;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import io.sentry.Sentry;

public class FaqsWebView extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    public PrefsStore preferences;
    public RelativeLayout noInternetLayout;
    /**
     * Assigned only in onCreate within this class and read by loadContent on every call.
     */
    public String url;
    public WebView webView;
    public ImageView menuImage;
    public TextView titleText;
    public TextView tryAgainText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_web_view);

        // Sends a message event to Sentry each time this screen is created.
        Sentry.captureMessage("Live Sdk");
        this.preferences = new PrefsStore(FaqsWebView.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        this.webView = findViewById(R.id.webView);
        this.progressBar = findViewById(R.id.progressBar);
        this.tryAgainText = findViewById(R.id.try_again);
        this.noInternetLayout = findViewById(R.id.no_internet);
        titleText.setText("Faqs");
        this.menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        this.menuImage.setOnClickListener(new ClickHandler(this, 6));
        findViewById(R.id.notifications).setOnClickListener(new ScreenClickHandler(FaqsWebView.this, 4));
        // The dark-mode flag is read once here, so changing it later has no effect until the
        // activity is created again.
        if (this.preferences.isDarkModeOn()) {
            this.url = "https://www.cargohub.example/faqs/app/darkmode";
        } else {
            this.url = "https://www.cargohub.example/faqs/app";
        }
        // Has to come after the url assignment above, since loadContent loads this.url.
        loadContent();
        this.tryAgainText.setOnClickListener(new ActivityClickListener(FaqsWebView.this, 3));
    }

    /**
     * Picks between the web view and the offline layout from the network state at call time; every
     * online call applies the settings and the client again and reloads the page.
     */
    public final void loadContent() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network counts as offline, and so does a network that exists but is not
        // connected.
        boolean isOnline = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (isOnline) {
            this.noInternetLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            // The bar is shown here and hidden only in onPageFinished, so it stays visible until
            // the page completes.
            this.progressBar.setVisibility(View.VISIBLE);
            WebSettings settings = this.webView.getSettings();
            // Settings are applied before loadUrl so that the first load already runs with
            // JavaScript and DOM storage enabled.
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setDomStorageEnabled(true);
            this.webView.setWebViewClient(new FaqsWebViewClient());
            this.webView.loadUrl(this.url);
            // Returning here skips the offline branch below.
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.GONE);
        this.noInternetLayout.setVisibility(View.VISIBLE);
    }

    public final class FaqsWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only defers to the base class, so the progress bar is not shown again for pages
            // opened after the first.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after any page finishes, including links followed later, which keeps the bar
            // hidden from then on.
            FaqsWebView.this.progressBar.setVisibility(View.GONE);
        }
    }
}
