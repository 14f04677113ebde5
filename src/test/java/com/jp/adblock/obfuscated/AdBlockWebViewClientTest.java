/*
 * Robolectric tests of AdBlockWebViewClient with one loaded filter list: per-site ad allowance and
 * the global ad-block switch, third-party and $important matching in shouldInterceptRequest, and
 * shouldOverrideUrlLoading for links leaving the browser. Each test sets pageAdBlockState itself
 * to the state a page would have, then checks whether a request gets a blocking response. The
 * store is opened before each test and closed after it.
 */
package com.jp.adblock.obfuscated;

import static com.jp.adblock.obfuscated.TestSupport.subresource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.jp.adblock.AdBlockController;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web view client's request interception with a per-site exception. MainActivity is only
 * constructed: its layout is hidden behind np.NPFog. The store is open so that saving a site's
 * setting doesn't wait for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockWebViewClientTest {

    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
    }

    @After
    public void close() throws Exception {
        if (boxStore != null) {
            // Waits up to 10 s for an empty task on AppDispatchers.singleThread, so work queued
            // there earlier, such as saving site settings, has its turn before the store closes.
            AppDispatchers.singleThread.submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
        TestSupport.closePublishedStore(boxStore);
    }

    /** What shouldInterceptRequest does for a page's main frame, then for one of its requests. */
    private static boolean blockedOn(AdBlockWebViewClient client, String page, boolean incognito) throws Exception {
        // The second argument is areAdsAllowed for the page and the incognito flag, as the main
        // frame would record it.
        client.pageAdBlockState = new TypedString(page, AdBlockWebViewClient.areAdsAllowed(page, incognito), false);
        // A non-null response means the request was blocked.
        return client.interceptAdRequest(subresource("https://ads.example/banner.js")) != null;
    }

    @Test
    public void adsAllowedOnOneSiteLetItsRequestsThrough() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MyPrefMgr.setAdBlock(true);
        FilterInfo list = new FilterInfo(1, 0, "https://lists.example/ads.txt", "Ads");
        File file = AppStorage.fileFor(AppStorage.filterDir(app), list);
        // A single rule blocking ads.example, so each check shows whether filtering applies to the
        // page.
        Files.write(file.toPath(), "||ads.example^\n".getBytes(StandardCharsets.UTF_8));
        AdBlockController.initAndLoad(app, Collections.singletonList(list));
        TestSupport.awaitFilterLoading();

        AdBlockWebViewClient client = new AdBlockWebViewClient(Robolectric.buildActivity(MainActivity.class).get());
        String page = "https://news.example/story";
        assertTrue(blockedOn(client, page, false));

        // The main menu's "allow_ads" toggle for the page's site
        String site = UrlUtils.getHost(page);
        SitePrefs prefs = SitePrefsStore.getPrefs(site, false);
        // Flips allowAds from its saved value; the check just before showed ads blocked on this
        // site.
        SitePrefsStore.setPrefs(site, prefs.withAllowAds(!prefs.allowAds), false);
        assertFalse(blockedOn(client, "https://news.example/other", false));
        // A private tab falls back to the saved setting; other sites stay filtered.
        assertFalse(blockedOn(client, page, true));
        assertTrue(blockedOn(client, "https://blog.example/", false));

        // Sets allowAds back to false explicitly rather than flipping it again.
        SitePrefsStore.setPrefs(site, SitePrefsStore.getPrefs(site, false).withAllowAds(false), false);
        assertTrue(blockedOn(client, page, false));
        // With ad blocking switched off nothing is blocked anywhere.
        MyPrefMgr.setAdBlock(false);
        assertFalse(blockedOn(client, page, false));
        // Turned back on because the preference is shared with later tests.
        MyPrefMgr.setAdBlock(true);
    }

    /** $third-party compares sites by the public suffix list; an $important rule outweighs exceptions. */
    @Test
    public void thirdPartyBySiteAndImportantOverExceptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MyPrefMgr.setAdBlock(true);
        FilterInfo list = new FilterInfo(1, 0, "https://lists.example/ads.txt", "Ads");
        Files.write(AppStorage.fileFor(AppStorage.filterDir(app), list).toPath(), String.join("\n",
                "/banner/*$third-party", "||ads.example^", "||ads.example/pop^$important", "@@||ads.example^")
                .getBytes(StandardCharsets.UTF_8));
        AdBlockController.initAndLoad(app, Collections.singletonList(list));
        TestSupport.awaitFilterLoading();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AdBlockWebViewClient client = new AdBlockWebViewClient(activity);
        WebView view = new WebView(activity);

        client.pageAdBlockState = new TypedString("https://www.orf.at/", false, false);
        assertNull(client.shouldInterceptRequest(view, subresource("https://static.orf.at/banner/a.png")));
        client.pageAdBlockState = new TypedString("https://a.blogspot.com/", false, false);
        // blogspot.com is on the public suffix list, so a.blogspot.com and b.blogspot.com count as
        // different sites and the request is third-party.
        assertNotNull(client.shouldInterceptRequest(view, subresource("https://b.blogspot.com/banner/a.png")));
        // "@@||ads.example^" outweighs "||ads.example^", while the next request matches the
        // $important rule, which blocks despite the exception.
        assertNull(client.shouldInterceptRequest(view, subresource("https://ads.example/a.js")));
        assertNotNull(client.shouldInterceptRequest(view, subresource("https://ads.example/pop/a.js")));
    }

    /**
     * Links leaving the browser: an app that takes the link opens; a link naming one of the
     * browser's own screens opens nothing and its fallback page loads instead.
     */
    @Test
    public void linksOpenOnlyAppsThatTakeLinks() {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // No confirmation, so shouldOverrideUrlLoading starts the app at once.
        MyPrefMgr.setConfirmBeforeOpenExternalApp(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AdBlockWebViewClient client = new AdBlockWebViewClient(activity);
        WebView view = new WebView(activity);
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter calls = new IntentFilter(Intent.ACTION_VIEW);
        calls.addCategory(Intent.CATEGORY_DEFAULT);
        calls.addCategory(Intent.CATEGORY_BROWSABLE);
        calls.addDataScheme("tel");
        // Registers an activity that accepts VIEW intents for tel: links in the DEFAULT and
        // BROWSABLE categories.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, calls);

        // true means the WebView does not load the link; the dialer's intent carries the same
        // data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "intent:#Intent;component=" + app.getPackageName()
                + "/com.oh.bro.recovery.DataRecoveryActivity;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%2Fapp;end"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("http://127.0.0.1/app", shadowOf(view).getLastLoadedUrl());
    }
}
