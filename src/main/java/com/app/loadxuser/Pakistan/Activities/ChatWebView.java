/*
 * Live chat screen that checks connectivity on creation. It then either loads a hosted chat page
 * in an embedded WebView or shows a no-internet panel with a retry control. loadChat sets the
 * visibility of the progress bar, web view and panel in both branches, so each call replaces
 * whatever state an earlier attempt left. The inner ChatWebViewClient shares the activity's
 * progressBar field, hiding it when a page finishes. It also keeps followed links inside the same
 * WebView. The try-again text is routed through ScreenClickHandler with code 2 and this activity.
 */
package com.app.loadxuser.Pakistan.Activities;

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

import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;

import io.sentry.Sentry;

// webview screen to show webpage in app

public class ChatWebView extends AppCompatActivity {

    public static final int ZERO = 0;

    // toolbar views
    public TextView titleText;
    public ImageView menuImage;

    public ProgressBar progressBar;
    public WebView webView;
    public RelativeLayout noInternetLayout;
    public TextView tryAgainText;


    // onCreate functions called first time activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_web_view);

        Sentry.captureMessage("Live Sdk");

        // bind all the layout views to the variables used
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        tryAgainText = findViewById(R.id.try_again);
        noInternetLayout = findViewById(R.id.no_internet);

        // displaying activity name
        titleText.setText("Live Chat");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, returning to whatever activity launched it.
                finish();
            }
        });
        ImageView notificationImage = findViewById(R.id.notifications);
        notificationImage.setOnClickListener(new ClickHandler(this, 3));

        // Runs after every view above is bound, because loadChat touches the panel, web view and
        // progress bar and would throw on null fields if called earlier.
        loadChat();

        tryAgainText.setOnClickListener(new ScreenClickHandler(this, 2));
    }

    // called from onCreate
    // checks for internet,if not connected shows no internet layout
    // otherwise starts loading the webpage url
    public final void loadChat() {
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below treats as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            noInternetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Stays visible until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are enabled before the URL loads, so the page's scripts
            // and local storage work from its first request.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDomStorageEnabled(true);
            // A new client instance replaces any earlier one each time loadChat runs, for example
            // after a retry.
            webView.setWebViewClient(new ChatWebViewClient());
            webView.loadUrl("https://tawk.to/chat/PROPERTY_ID/WIDGET_ID");
        } else {
            // All three views are set here as well, so a retry that finds no connection leaves no
            // stale web view or spinner on screen.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    // used to put all the webpage actions in a function
    public final class ChatWebViewClient extends WebViewClient {

        // hiding progressbar loader view when webpage load is complete
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only loadChat makes the bar visible, so pages opened later through links load
            // without a spinner.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Adds nothing to the base behaviour.
            super.onPageStarted(view, url, favicon);
        }

        // keeps every navigated url inside this webview
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells WebView the host handled the URL, and the loadUrl call above
            // keeps the navigation in this view instead of an external browser.
            return true;
        }
    }
}
