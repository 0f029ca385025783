/*
 * Shows a vehicle-size guide page inside a WebView, choosing a dark-mode or light address from a
 * stored preference. onCreate binds the views and wires three controls: back finishes the screen,
 * the notifications icon opens NotificationsList, and "try again" calls loadContent again.
 * loadContent checks connectivity on each call and either loads the page or shows the no-internet
 * layout. The nested client keeps navigation inside the same view and hides the progress bar when
 * a page finishes. url has to be set before the first loadContent call.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;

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

public class GuideWebView extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    public PrefsStore preferences;
    public RelativeLayout noInternetLayout;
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
        this.preferences = new PrefsStore(GuideWebView.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);
        this.webView = findViewById(R.id.webView);
        this.progressBar = findViewById(R.id.progressBar);
        this.tryAgainText = findViewById(R.id.try_again);
        this.noInternetLayout = findViewById(R.id.no_internet);
        titleText.setText("Vehicles Guide");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        // Back closes this activity and returns to the screen that opened it.
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideWebView.this.finish();
            }
        });
        // Opens the notification list on top of this screen with the shared enter and exit
        // animation; this screen stays on the back stack.
        findViewById(R.id.notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideWebView.this, NotificationsList.class);
                GuideWebView.this.startActivity(intent);
                GuideWebView.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // The preference is read once per creation, so a later dark-mode change needs the activity
        // to be created again.
        if (this.preferences.isDarkModeOn()) {
            this.url = "https://www.cargohub.example/blogs/how-to-pick-the-right-van-size/app/darkmode";
        } else {
            this.url = "https://www.cargohub.example/blogs/how-to-pick-the-right-van-size/app";
        }
        // Has to follow the url assignment, because loadContent loads this.url.
        loadContent();
        // Retry runs loadContent again, so once a connection returns, the next tap swaps the
        // offline layout for the page.
        this.tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideWebView.this.loadContent();
            }
        });
    }

    /**
     * Decides what to show from the network state at call time. Each online call applies the
     * settings and the client again and reloads the page.
     */
    public final void loadContent() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, as does a network that exists but is not
        // connected.
        boolean isOnline = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (isOnline) {
            this.noInternetLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            // Shown here and hidden only in onPageFinished, so the bar stays up until the page
            // completes.
            this.progressBar.setVisibility(View.VISIBLE);
            WebSettings settings = this.webView.getSettings();
            // Settings go in before loadUrl so that the first load already has JavaScript and DOM
            // storage enabled.
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setDomStorageEnabled(true);
            this.webView.setWebViewClient(new GuideWebViewClient());
            this.webView.loadUrl(this.url);
            return;
        }
        // Offline branch: hides both the page and the bar so that only the retry layout is
        // visible.
        this.progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.GONE);
        this.noInternetLayout.setVisibility(View.VISIBLE);
    }

    public final class GuideWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same view and returns true, so the user never leaves the
            // app's WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only calls the base class, so the progress bar is not shown again for later pages.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar after any page finishes, including pages reached through links.
            GuideWebView.this.progressBar.setVisibility(View.GONE);
        }
    }
}
