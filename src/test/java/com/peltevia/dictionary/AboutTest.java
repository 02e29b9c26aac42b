/*
 * Checks the two about pages. The settings entry opens a web page with JavaScript on and
 * cache-first loading, and the static page shows the site address. Both pages close through their
 * back button.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: about us. */
public class AboutTest extends AppTest {

    @Test
    public void settingsOpensTheAboutPageWithJavaScriptCacheFirst() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.as_about_us);
        Intent open = nextStarted();
        // Robolectric records a started activity without launching it, so the test builds the web
        // activity from the recorded intent, including any extras it carries.
        AboutUSWebActivity about = Robolectric.buildActivity(AboutUSWebActivity.class, open).setup().get();
        WebView page = about.findViewById(R.id.aaw_wv);
        // The shadow WebView keeps the last URL passed to it; nothing is fetched.
        assertEquals("http://www.about-site.example/html/about_us.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page.getSettings().getCacheMode());
        // Pressing back must finish the page rather than just hide it.
        click(about, R.id.base_backbtn);
        assertTrue(about.isFinishing());
    }

    @Test
    public void staticPageShowsTheAddress() {
        AboutUSActivity about = Robolectric.setupActivity(AboutUSActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.aa_address)).getText().toString().contains("www.about-site.example"));
        click(about, R.id.base_backbtn);
        assertTrue(about.isFinishing());
    }
}
