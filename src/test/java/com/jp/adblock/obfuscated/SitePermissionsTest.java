/*
 * Robolectric tests for per-site permission state. Each test opens the shared ObjectBox store
 * through TestSupport and then empties both SitePrefsStore maps, so no site carries choices over
 * from an earlier test. A choice is written as the settings screen writes it: the site's current
 * SitePrefs go through PermissionSetting.computePermission and back into SitePrefsStore.setPrefs.
 * It is then read back through SitePermissionManager.getPermissionState or resolveState. Tests
 * that change a process-wide flag, such as canAsk or the disable-JavaScript preference, put it
 * back in a finally block, because later tests share those statics.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Per-site permission decisions: what the site settings screen stores for a site (as its
 * permission radio buttons store it) decides what a page of that site gets when it asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SitePermissionsTest {

    /**
     * Checked in close() so queued work is drained only when a store was opened; it is passed to
     * closePublishedStore even when null.
     */
    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        // Both maps are statics that outlive a single test, so they are emptied after the store is
        // opened and before any choice is written.
        SitePrefsStore.sitePrefs.clear();
        SitePrefsStore.sessionSitePrefs.clear();
    }

    @After
    public void close() throws Exception {
        if (boxStore != null) {
            // Queued single-thread work is drained first, so no pending save is still running when
            // the store is closed.
            TestSupport.awaitSingleThread();
        }
        TestSupport.closePublishedStore(boxStore);
    }

    /** What SitePermissionCheckedListener stores for the chosen radio button (1 allow, 2 block). */
    private static void choose(String site, PermissionSetting setting, int state) {
        // The site's stored prefs are read with false as the second argument, the setting folds
        // the chosen state into them, and the result is stored under the same flag. Settings the
        // site already has survive each call, so two calls for different permissions leave both
        // set, as the first test relies on.
        SitePrefsStore.setPrefs(site, setting.computePermission(SitePrefsStore.getPrefs(site, false), state), false);
    }

    @Test
    public void storedChoicePerSiteDecidesWhatItsPagesGet() {
        String site = "https://a.example";
        // Nothing is stored for the site and canAsk is still true, so ASK is the expected answer.
        assertSame(PermissionDecision.ASK, SitePermissionManager.getPermissionState(null, site, PermissionSetting.CAMERA));

        choose(site, PermissionSetting.CAMERA, 1);
        choose(site, PermissionSetting.LOCATION, SitePrefs.OFF);
        assertSame(PermissionDecision.ALLOWED, SitePermissionManager.getPermissionState(null, site, PermissionSetting.CAMERA));
        assertSame(PermissionDecision.BLOCKED, SitePermissionManager.getPermissionState(null, site, PermissionSetting.LOCATION));
        // A second origin has no entry of its own, so a.example's choices are not expected to
        // reach it.
        assertSame(PermissionDecision.ASK, SitePermissionManager.getPermissionState(null, "https://b.example", PermissionSetting.CAMERA));
        // The all-sites list sums up the site's own choices, allowed and blocked alike, one after
        // the other.
        Application app = RuntimeEnvironment.getApplication();
        // describeEnabled is given the prefs object itself, so the summary comes only from what
        // the two choose calls stored: camera, then location, joined by a comma and a space.
        String summary = SiteSettings.describeEnabled(app, SitePrefsStore.getPrefs(site, false));
        assertEquals(app.getString(R.string.permission_camera) + ", " + app.getString(R.string.permission_location), summary);

        // A permission that may no longer be asked for is refused where nothing is stored.
        PermissionSetting.CAMERA.setCanAsk(false);
        // canAsk lives on the enum constant and is shared by every later test, which is why the
        // finally block sets it back to true.
        try {
            assertSame(PermissionDecision.BLOCKED, SitePermissionManager.getPermissionState(null, "https://b.example", PermissionSetting.CAMERA));
            // The site with a stored allow stays ALLOWED while asking is off, so a stored choice
            // takes precedence over the canAsk fallback.
            assertSame(PermissionDecision.ALLOWED, SitePermissionManager.getPermissionState(null, site, PermissionSetting.CAMERA));
        } finally {
            PermissionSetting.CAMERA.setCanAsk(true);
        }
    }

    /**
     * "Sites can ask" unchecked on a permission's settings page is kept with the app's settings,
     * which the next start reads, not only in this process.
     */
    @Test
    public void sitesCannotAskIsKeptWithTheSettings() {
        new SettingGetter(PermissionSetting.LOCATION, (byte) 1).invoke(false);
        try {
            // Passing true as the default means the assertion fails if nothing was written, so it
            // proves that false was actually stored under that key.
            assertFalse(MyPrefMgr.getMPrefs().getBoolean("sites_can_ask_LOCATION", true));
            assertSame(PermissionDecision.BLOCKED, SitePermissionManager.getPermissionState(null, "https://b.example", PermissionSetting.LOCATION));
        } finally {
            // Put back in finally so later tests in this process see sites allowed to ask for
            // location again.
            PermissionSetting.LOCATION.setCanAsk(true);
        }
    }

    /**
     * A page that starts loading in a tab gets its site's JavaScript and images settings, else the
     * global ones. The page start's UI updates after that need the tab manager, whose views are
     * hidden behind np.NPFog, so the start is marked as already seen to end it there.
     */
    private static WebSettings start(TabWebView tab, String url) {
        tab.myWebViewClient.lastStartedUrl = url;
        tab.myWebViewClient.onPageStarted(tab, url, null);
        // Returns the tab's WebSettings after the start; callers read the same settings again
        // through tab.getSettings() for the image flag.
        return tab.getSettings();
    }

    @Test
    public void siteJavascriptAndImagesSettingsApplyToItsPagesInATab() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The tab first loads other.example, so the a.example start below is a change of site and
        // the following other.example start is a change back.
        TabWebView tab = new TabModel(activity, "https://other.example/", false).createWebView();
        String site = UrlUtils.getOrigin("https://a.example/");
        // The site settings screen's JavaScript and images boxes, both unchecked.
        SitePrefsStore.setPrefs(site, SitePrefs.copy$default(SitePrefs.NONE, 0, false, 0, false,
                SitePrefs.OFF, SitePrefs.OFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32767 & ~16 & ~32), false);

        assertFalse(start(tab, "https://a.example/page").getJavaScriptEnabled());
        assertFalse(tab.getSettings().getLoadsImagesAutomatically());
        // other.example has no prefs of its own, so both settings are expected to return to the
        // global values, which this test leaves enabled.
        assertTrue(start(tab, "https://other.example/next").getJavaScriptEnabled());
        assertTrue(tab.getSettings().getLoadsImagesAutomatically());

        // JavaScript switched off in the settings holds in a tab opened afterwards.
        MyPrefMgr.setDisableJavascript(true);
        try {
            // A new tab is made here because the assertion is about a tab created while the global
            // switch is off, not about one that was already open.
            TabWebView newTab = new TabModel(activity, "https://other.example/", false).createWebView();
            assertFalse(start(newTab, "https://other.example/").getJavaScriptEnabled());
        } finally {
            // The preference is global and would keep JavaScript off in every later test, so it is
            // cleared in finally.
            MyPrefMgr.setDisableJavascript(false);
        }
    }

    /** A frame of another site allowed once on a page is asked again on the site's next page. */
    @Test
    public void thirdPartyFrameAllowedOnceIsAskedAgainOnTheNextPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TabWebView tab = new TabModel(activity, "https://a.example/", false).createWebView();
        String origin = SitePermissionManager.getOrigin("https://a.example/page");
        // The tab's record is reset for this origin before the one-time answer is given, so no
        // earlier state affects the first resolveState.
        SitePermissionManager.resetSiteState(SitePermissionManager.getOrCreateRecord(tab), origin);
        Set<PermissionSetting> camera = Set.of(PermissionSetting.CAMERA);
        // The prompt's "this time" answer for the frame.
        new ThirdPartyDecision(tab, camera, "b.example", (byte) 1).invoke();
        // The request comes from frame origin b.example embedded in origin. Its grant and deny
        // callbacks just return null.
        PermissionRequest2 frame = new PermissionRequest2(tab, origin, "b.example", "b.example", camera, null, () -> null, () -> null);
        assertSame(PermissionDecision.ALLOWED_ONCE, SitePermissionManager.resolveState(frame, PermissionSetting.CAMERA));

        // Same site, next page: this start is what is expected to drop the once-only answer and
        // bring the frame back to ASK.
        start(tab, "https://a.example/next");
        assertSame(PermissionDecision.ASK, SitePermissionManager.resolveState(frame, PermissionSetting.CAMERA));
    }

    /** A site's own desktop setting holds on its pages; the tab's own mode comes back after them. */
    @Test
    public void siteDesktopSettingHoldsOnlyOnItsOwnPages() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TabWebView tab = new TabModel(activity, "https://other.example/", false).createWebView();
        // Apart from SitePrefs.ON in the fourth position and the last argument, 32767 & ~4 (that
        // is 32763), every value passed here is 0 or false.
        SitePrefsStore.setPrefs(UrlUtils.getOrigin("https://a.example/"), SitePrefs.copy$default(SitePrefs.NONE, 0, false,
                SitePrefs.ON, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32767 & ~4), false);

        start(tab, "https://a.example/page");
        assertTrue(tab.isDesktopUserAgent());
        start(tab, "https://other.example/next");
        // Back on other.example, which has no prefs stored, the tab is expected to leave desktop
        // mode again.
        assertFalse(tab.isDesktopUserAgent());
    }

    /**
     * The permission prompt closed with its close button, wired as showPrompt wires it (the
     * prompt's own views are NPFog-hidden): the page's request is refused, it is not asked again
     * in this tab, and the next request is no longer held behind the closed prompt.
     */
    @Test
    public void promptClosedWithItsCloseButtonRefusesTheRequest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Called only for its side effect of creating the window's decor view before the sheet is
        // shown.
        activity.getWindow().getDecorView();
        // A plain FrameLayout stands in as the snackbar anchor; the same view is handed to
        // DismissAnimationListener below.
        activity.snackBarAnchor = new FrameLayout(activity);
        TabWebView tab = new TabModel(activity, "https://a.example/", false).createWebView();
        List<String> answers = new ArrayList<>();
        Set<PermissionSetting> camera = Set.of(PermissionSetting.CAMERA);
        // Each callback records its word and returns Unit.INSTANCE, because List.add returns true;
        // the test later expects only "deny" to be recorded.
        PermissionRequest2 request = new PermissionRequest2(tab, "https://a.example", null, null, camera, null,
                () -> answers.add("grant") ? Unit.INSTANCE : null, () -> answers.add("deny") ? Unit.INSTANCE : null);
        SitePermissionManager.resetSiteState(SitePermissionManager.getOrCreateRecord(tab), "https://a.example");
        DialogLayout sheet = new DialogLayout(new View(activity));
        // A mutable ArrayList is passed rather than List.of, so the request list the prompt holds
        // can be changed.
        PendingPrompt prompt = new PendingPrompt(sheet, tab, null, camera, new ArrayList<>(List.of(request)));
        sheet.onDismissListener = new ActionDispatcher(prompt, sheet, (byte) 1);
        // pendingPrompt and requestState are statics; setting them by hand puts the manager in the
        // PROMPT state that the close is expected to return to IDLE.
        SitePermissionManager.pendingPrompt = prompt;
        SitePermissionManager.requestState = RequestStatus.PROMPT;
        sheet.show(false);

        new TaggedClickListener(prompt, sheet, (byte) 26).onClick(null);
        // The dismiss animation is finished by hand right after the click, so the assertions see
        // the state after the sheet has fully closed.
        new DismissAnimationListener(sheet, true, activity.snackBarAnchor).finish();
        assertEquals(List.of("deny"), answers);
        assertSame(RequestStatus.IDLE, SitePermissionManager.requestState);
        // true here for the same request and permission set is what keeps the page from being
        // asked again in this tab.
        assertTrue(SitePermissionManager.isAlreadyDecided(request, camera));
    }
}
