/*
 * Shows the price page in a WebView, choosing the dark or light URL from the PrefsStore dark-mode
 * setting when the activity is created. loadPricesPage checks for an active connection before each
 * load. With a connection it shows the WebView and progress bar and loads the URL. Without one it
 * shows the no-internet layout, whose try-again button calls the same method. The inner client
 * keeps link navigation inside the WebView and hides the progress bar when a page finishes.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.content.Context;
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

import app.prefs.PrefsStore;

public class PricesWebview extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public TextView toolbarTitle, tryAgainButton;
    public RelativeLayout noInternetLayout;
    public ImageView menuIcon;
    public PrefsStore session;
    public String url;
    public static final int initialFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_web_view);

        session = new PrefsStore(this);

        Sentry.captureMessage("Live Sdk");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);
        ImageView notificationsIcon = findViewById(R.id.notifications);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        tryAgainButton = findViewById(R.id.try_again);
        noInternetLayout = findViewById(R.id.no_internet);

        toolbarTitle.setText("View Prices");
        // The menu icon becomes a back arrow that only finishes this activity.
        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        notificationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PricesWebview.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The URL is fixed once here, so a retry reloads the same variant even if the dark-mode
        // setting has changed since.
        if (session.isDarkModeOn()) {
            url = "https://test.cargo-app.example/cargo-prices/null/app/darkmode";
        } else {
            url = "https://test.cargo-app.example/cargo-prices/null/app";
        }

        loadPricesPage();

        tryAgainButton.setOnClickListener(v -> loadPricesPage());
    }

    public final void loadPricesPage() {

        ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and counts as offline; a network that exists but is not
        // connected also counts as offline.
        boolean isInternet = conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected();

        if (isInternet) {
            noInternetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Settings and client are applied again on every successful check, so each retry
            // starts with the same configuration.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDomStorageEnabled(true);

            webView.setWebViewClient(new PricesWebViewClient());
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    public final class PricesWebViewClient extends WebViewClient {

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
