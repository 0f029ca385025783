/*
 * Drives the logged-in app through its help and contact screens, checking the page each web screen
 * loads, the intents each contact option fires, and the app info texts. assertPages is shared by
 * the day and night tests: it opens each help page in turn and appends a variant suffix to every
 * expected address, empty for day mode and a dark suffix for night mode. Night mode is turned on
 * through the dashboard's switch, and that test switches it back through the drawer afterwards.
 * url reads only the address a web view was asked to load, through its Robolectric shadow.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import app.ui.DrawerActivity;

import com.app.loadxuser.Pakistan.Activities.AppInfo;
import com.app.loadxuser.Pakistan.Activities.ChatWebView;
import com.app.loadxuser.Pakistan.Activities.ContactUsNew;
import com.app.loadxuser.Pakistan.Activities.FaqsWebView;
import com.app.loadxuser.Pakistan.Activities.GuideWebView;
import com.app.loadxuser.Pakistan.Activities.Help;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.PricesWebview;
import com.app.loadxuser.Pakistan.Activities.PrivacyPolicyWebView;
import com.app.loadxuser.Pakistan.Activities.ReachUs;
import com.app.loadxuser.Pakistan.Activities.TermsAndConditionsWebView;
import com.app.loadxuser.Pakistan.Activities.WelcomeActivity;

import java.util.Calendar;

import org.junit.Test;

/** Help pages, app info and intro; reach us. */
public class HelpJobsTest extends AppFlowTest {

    /** The help pages, vehicles guide and prices load their pages; app info; the intro again. */
    @Test
    public void helpPagesAppInfoAndIntro() throws Exception {
        loginFromStart(PHONE, PASSWORD);
        assertPages("");

        Help help = drawer(R.id.nav_help, Help.class);
        click(help, R.id.app_info);
        AppInfo info = next(AppInfo.class);
        // The expected line is built from the installed package's versionName, so it follows
        // whatever version the build sets rather than a fixed number.
        assertEquals("Version " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(info, R.id.version));
        // The end year is read from the clock at run time, so the expected text changes with the
        // calendar year while the start year stays 2018.
        assertEquals("2018-" + Calendar.getInstance().get(Calendar.YEAR) + " EXAMPLE LOGISTICS", text(info, R.id.copyrights));

        click(help, R.id.app_intro);
        // Choosing the intro closes Help before the intro screen starts.
        assertTrue(help.isFinishing());
        WelcomeActivity intro = next(WelcomeActivity.class);
        click(intro, R.id.tvSkip);
        assertTrue(intro.isFinishing());
        // Skipping the intro finishes it, and a null next started activity proves that skipping
        // launched no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** With night mode on (the drawer's switch), every page loads its dark variant. */
    @Test
    public void darkPagesInNightMode() {
        PostJob dash = loginFromStart(PHONE, PASSWORD);
        // Clicking the dashboard's theme switch and letting the main looper run applies night mode
        // before the pages are reopened with the dark suffix.
        dash.themeSwitch.performClick();
        idle();
        assertPages("/darkmode");
        // back to day mode, as the app starts
        DrawerActivity.navigationView.getMenu().findItem(R.id.theme).getActionView().findViewById(R.id.themeSwitch).performClick();
        idle();
    }

    /** Live chat, contact us (dial), WhatsApp and rate us (a toast when no store is there). */
    @Test
    public void reachUs() {
        loginFromStart(PHONE, PASSWORD);
        ReachUs reachUs = drawer(R.id.nav_reach_us, ReachUs.class);
        click(reachUs, R.id.live_chat);
        // Live chat opens a web screen whose loaded address is compared in full.
        assertEquals("https://tawk.to/chat/PROPERTY_ID/WIDGET_ID", url(next(ChatWebView.class)));

        click(reachUs, R.id.contact_us);
        ContactUsNew contact = next(ContactUsNew.class);
        click(contact, R.id.phone);
        // The contact screen's phone entry hands off to the dialer rather than calling, so only
        // ACTION_DIAL and the tel: number are checked.
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+920000000000", dial.getDataString());

        click(reachUs, R.id.whatsapp);
        Intent whatsapp = nextIntent();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        // The chat option opens a view intent whose address carries the same number as the dialer,
        // without its plus sign.
        assertEquals("https://api.whatsapp.com/send?phone=920000000000", whatsapp.getDataString());

        click(reachUs, R.id.rate_us);
        assertEquals("market://details?id=com.app.loadxuser", nextIntent().getDataString());
        // With checkActivities(true) Robolectric throws when a started intent resolves to no
        // activity, so the second rate-us tap finds no store app and the screen must show its
        // fallback toast instead.
        shadowOf(app).checkActivities(true);
        click(reachUs, R.id.rate_us);
        assertEquals("Play store not available", toast());
    }

    /** Opens Help's three pages, then the drawer's guide and prices pages, checking each page's address. */
    private void assertPages(String variant) {
        Help help = drawer(R.id.nav_help, Help.class);
        click(help, R.id.privacy_policy);
        assertEquals("https://www.cargo-app.example/privacy-policy/app" + variant, url(next(PrivacyPolicyWebView.class)));
        click(help, R.id.terms);
        assertEquals("https://www.cargo-portal.example/terms-and-conditions/app" + variant, url(next(TermsAndConditionsWebView.class)));
        click(help, R.id.faqs);
        assertEquals("https://www.cargohub.example/faqs/app" + variant, url(next(FaqsWebView.class)));
        assertEquals("https://www.cargohub.example/blogs/how-to-pick-the-right-van-size/app" + variant,
                url(drawer(R.id.nav_vehicles_guide, GuideWebView.class)));
        // The prices address is matched exactly as the screen builds it, null path segment
        // included.
        assertEquals("https://test.cargo-app.example/cargo-prices/null/app" + variant, url(drawer(R.id.nav_prices, PricesWebview.class)));
    }

    /**
     * Reads the address last handed to the screen's web view from its Robolectric shadow; nothing
     * is fetched, so only the requested address is compared.
     */
    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
