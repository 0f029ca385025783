/*
 * Shows the terms page in a WebView, with a back arrow and a notifications shortcut on the
 * toolbar. The page address is picked once from the dark-mode preference. refreshContent then
 * either loads that address or swaps in a no-internet panel, and the Try Again button reruns the
 * same check. A nested WebViewClient keeps link taps inside this WebView and hides the progress
 * bar when a page finishes.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;

import android.content.Intent;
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

public class TermsAndConditionsWebView extends AppCompatActivity {

    public static final int initialValue = 0;
    public TextView titleText, tryAgainButton;
    public ImageView menuIcon;
    public ProgressBar progressBar;
    public WebView webView;
    public PrefsStore session;
    public String url;
    public RelativeLayout noInternetLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chat web-view layout, which supplies the WebView, progress bar and
        // no-internet panel looked up below.
        setContentView(R.layout.activity_chat_web_view);

        session = new PrefsStore(this);

        Sentry.captureMessage("Live Sdk");

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        tryAgainButton = findViewById(R.id.try_again);
        noInternetLayout = findViewById(R.id.no_internet);

        titleText.setText("Terms & Conditions");
        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, this.getTheme()));

        menuIcon.setOnClickListener(view -> finish());

        ImageView notification = findViewById(R.id.notifications);
        notification.setOnClickListener(view -> {
            Intent intent = new Intent(TermsAndConditionsWebView.this, NotificationsList.class);

            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        // The address is fixed for this activity's lifetime, so a dark-mode change only takes
        // effect when the screen is opened again.
        if (session.isDarkModeOn()) {
            this.url = "https://www.cargo-portal.example/terms-and-conditions/app/darkmode";
        } else {
            this.url = "https://www.cargo-portal.example/terms-and-conditions/app";
        }

        refreshContent();

        tryAgainButton.setOnClickListener(view -> refreshContent());

    }

    //populate the TermsAndConditionsWebView
    public final void refreshContent() {
        //check for internet connection
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null active network means there is no connection, and the null check must come first
        // because isConnected is called on the result.
        boolean isConnected = conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected();

        //check if connected
        if (isConnected) {
            //set visibility for no internet layout and webView
            noInternetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // The settings are applied before loadUrl, so even the first load runs with JavaScript
            // and DOM storage switched on.
            WebSettings mWebSettings = webView.getSettings();

            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setAllowContentAccess(true);
            mWebSettings.setDomStorageEnabled(true);

            webView.setWebViewClient(new TermsWebViewClient());

            // Each retry reloads the full address, and the progress bar made visible above stays
            // on screen until onPageFinished hides it.
            webView.loadUrl(url);

        } else {
            //set visibility for no internet layout and webView
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As an inner class, it can reach the activity's progressBar directly.
     */
    public final class TermsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

    }
}
