/*
 * Tests the cookie-popup rules from file or download to the page script. config builds an
 * autoconsent config with a small compact rule list. loadCookieRules reads it from
 * autoconsent_config.json in the files dir and keeps it in CookiePopups.cachedRules; when the file
 * is unreadable or older than the bundled snapshot, it deletes the file and loads the bundled
 * config instead. downloadRules is fed a canned privacy config through a swapped HTTP client, and
 * the page-script listener is driven through a proxy as the WebView would call it. Each test
 * clears cachedRules first, because every later load returns the cached object.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.widget.CheckBox;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cookie-popup rules as CookiePopupRulesInjector uses them: loaded from the config that
 * CookiePopupRules.downloadRules saves, exceptions checked, and the compact rules narrowed to the
 * frame the page script asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CookiePopupsTest {

    /**
     * Builds one compact rule of ten entries: its name, two zeros, the URL pattern, the rule type,
     * a one-element list holding the index of its selector in the shared string list, and four
     * empty lists. In this test, generic uses type 2, frame type 3 and site rules type 0.
     */
    private static JSONArray rule(String name, String regex, int type, int string) throws Exception {
        return new JSONArray().put(name).put(0).put(0).put(regex).put(type).put(new JSONArray().put(string))
                .put(new JSONArray()).put(new JSONArray()).put(new JSONArray()).put(new JSONArray());
    }

    /**
     * A config as downloaded: one generic, one frame and 500 site rules (the least it accepts);
     * the index's ranges are half-open.
     */
    private static String config(long fetchedAt) throws Exception {
        // The rules sit at index 0 (generic), 1 (frame) and 2 (news), then site0 to site498 at 3
        // to 501. That makes 502 in all, so the specific range [2, 502) holds news plus 499 site
        // rules.
        JSONArray rules = new JSONArray()
                .put(rule("generic", "", 2, 0))
                .put(rule("frame", "consent\\.frame\\.example", 3, 3))
                .put(rule("news", "^https://news\\.example/", 0, 1));
        for (int i = 0; i < 499; i++) {
            rules.put(rule("site" + i, "^https://site" + i + "\\.example/", 0, 2));
        }
        JSONObject index = new JSONObject()
                .put("genericRuleRange", new JSONArray().put(0).put(1))
                .put("frameRuleRange", new JSONArray().put(1).put(2))
                .put("specificRuleRange", new JSONArray().put(2).put(502))
                .put("genericStringEnd", 1)
                .put("frameStringEnd", 4);
        // The selectors are indexed by the rules: generic uses 0, news 1, every site rule 2 and
        // the frame rule 3.
        JSONObject compact = new JSONObject().put("v", 1).put("index", index).put("r", rules)
                .put("s", new JSONArray().put("#banner").put("#news-consent").put("#site-consent").put("#frame-consent"));
        // The exception is written in mixed case with a trailing dot, so the checks below show
        // that host matching ignores both and also covers subdomains.
        return new JSONObject()
                .put("state", "enabled")
                .put("exceptions", new JSONArray().put(new JSONObject().put("domain", "Bank.Example.")))
                .put("settings", new JSONObject().put("compactRuleList", compact)
                        .put("disabledCMPs", new JSONArray().put("SomeCmp")))
                .put("scrollFetchedAt", fetchedAt)
                .toString();
    }

    @Test
    public void savedRulesAreLoadedAndNarrowedToEachFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // Clearing the cache forces the next load to read the file instead of returning rules kept
        // from an earlier test.
        CookiePopups.cachedRules = null;
        File saved = new File(app.getFilesDir(), "autoconsent_config.json");
        Files.write(saved.toPath(), config(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));

        CookieRules rules = CookiePopups.loadCookieRules(app);
        assertNotNull(rules);
        // A second load returns the very same object, served from the cache without reading the
        // file again.
        assertSame(rules, CookiePopups.loadCookieRules(app));
        assertEquals(Collections.singletonList("SomeCmp"), rules.disabledCmps);
        assertTrue(rules.matchesHost("www.bank.example"));
        // Exceptions match by domain, and news.example is not one.
        assertFalse(rules.matchesHost("news.example"));

        // The top frame gets the generic rules and its site's rules; another site only the generic ones.
        JSONObject top = new JSONObject(rules.matcher.filterCss("https://news.example/story", true));
        // The top frame's list keeps the generic rule plus news, 2 rules in all. The news selector
        // stays at index 1 of s, so the rule's index still points at it after narrowing.
        assertEquals(2, top.getJSONArray("r").length());
        assertEquals("#news-consent", top.getJSONArray("s").getString(1));
        // Another site keeps only the generic rule, and the format version v is carried into the
        // narrowed list.
        JSONObject other = new JSONObject(rules.matcher.filterCss("https://other.example/", true));
        assertEquals(1, other.getJSONArray("r").length());
        assertEquals(1, other.getInt("v"));
        // A subframe gets the frame rules that match its own URL.
        JSONObject frame = new JSONObject(rules.matcher.filterCss("https://consent.frame.example/cmp", false));
        assertEquals("frame", frame.getJSONArray("r").getJSONArray(0).getString(0));
        assertEquals("#frame-consent", frame.getJSONArray("s").getString(3));

        // An unreadable saved config is deleted, and so is one fetched before the bundled snapshot;
        // the bundled autoconsent config is then loaded and cached.
        CookiePopups.cachedRules = null;
        // A nonzero last-updated time is set first, so the 0 read back below shows that the load
        // cleared it when it dropped the saved file.
        MyPrefMgr.setCookiePopupRulesLastUpdated(1L);
        // An unterminated JSON object, which cannot parse.
        Files.write(saved.toPath(), "{\"state\":".getBytes(StandardCharsets.UTF_8));
        CookieRules bundled = CookiePopups.loadCookieRules(app);
        assertFalse(saved.exists());
        assertEquals(0L, MyPrefMgr.getCookiePopupRulesLastUpdated());
        assertSame(bundled, CookiePopups.cachedRules);
        assertNotNull(bundled.matcher);
        // The bundled snapshot time is positive, so the next config, stamped one millisecond
        // before it, counts as older.
        assertTrue(CookiePopups.readSnapshotTime(app) > 0L);
        CookiePopups.cachedRules = null;
        MyPrefMgr.setCookiePopupRulesLastUpdated(1L);
        Files.write(saved.toPath(), config(CookiePopups.readSnapshotTime(app) - 1L).getBytes(StandardCharsets.UTF_8));
        // The bundled rules replace the stale file, and they carry no disabled CMPs, unlike the
        // test config's SomeCmp.
        assertTrue(CookiePopups.loadCookieRules(app).disabledCmps.isEmpty());
        assertFalse(saved.exists());
        assertEquals(0L, MyPrefMgr.getCookiePopupRulesLastUpdated());
    }

    /**
     * The weekly update takes the autoconsent feature out of the downloaded privacy config, adds
     * the config's unprotectedTemporary domains to its exceptions, saves it and puts it in use.
     */
    @Test
    public void downloadedPrivacyConfigIsSavedAndUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        CookiePopups.cachedRules = null;
        // The feature is the test config without its fetch time, as a downloaded config would
        // come.
        JSONObject feature = new JSONObject(config(0L));
        feature.remove("scrollFetchedAt");
        // unprotectedTemporary lists shop.example, which downloadRules adds to the feature's
        // exceptions next to bank.example.
        JSONObject privacyConfig = new JSONObject().put("features", new JSONObject().put("autoconsent", feature))
                .put("unprotectedTemporary", new JSONArray().put(new JSONObject().put("domain", "shop.example")));
        AtomicReference<String> body = new AtomicReference<>();
        // The network is left out: the client answers every request with the body above.
        Field value = LazyValue.class.getDeclaredField("value");
        value.setAccessible(true);
        Object before = value.get(CookiePopupRules.rulesLoader);
        value.set(CookiePopupRules.rulesLoader, new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body.get(), MediaType.get("application/json"))).build()).build());
        try {
            // Rules in a format this version can't read are refused, not put in use.
            feature.getJSONObject("settings").getJSONObject("compactRuleList").put("v", 2);
            // The body is read when each request runs, so setting it again before a download
            // changes what that download receives.
            body.set(privacyConfig.toString());
            assertFalse(CookiePopupRules.downloadRules(app));
            // A refused download leaves the cache empty, so none of the v2 rules are in use.
            assertNull(CookiePopups.cachedRules);
            feature.getJSONObject("settings").getJSONObject("compactRuleList").put("v", 1);
            body.set(privacyConfig.toString());
            assertTrue(CookiePopupRules.downloadRules(app));
        } finally {
            value.set(CookiePopupRules.rulesLoader, before);
        }
        CookieRules rules = CookiePopups.cachedRules;
        assertNotNull(rules.matcher);
        // Both exception sources match: the temporary unprotected domain, subdomains included, and
        // the feature's own bank.example.
        assertTrue(rules.matchesHost("www.shop.example"));
        assertTrue(rules.matchesHost("bank.example"));
        // The saved file is what the next start loads, fetched after the bundled snapshot.
        CookiePopups.cachedRules = null;
        // The saved file passes the snapshot check on reload, so the same version comes back with
        // shop.example still excepted.
        CookieRules reloaded = CookiePopups.loadCookieRules(app);
        assertEquals(rules.version, reloaded.version);
        assertTrue(reloaded.matchesHost("shop.example"));
    }

    /**
     * The page script's messages as the WebView hands them to the tab's CPNative listener: a page's init gets
     * the config and its own rules back, an excepted site gets none, and the opt-out result is
     * recorded for the page.
     */
    @Test
    public void pageScriptInitGetsItsRulesAndTheOptOutIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // The saved config is stamped now, so it is newer than the bundled snapshot and is the one
        // loaded.
        CookiePopups.cachedRules = null;
        Files.write(new File(app.getFilesDir(), "autoconsent_config.json").toPath(),
                config(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        CookiePopups.loadCookieRules(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The tab's page is on news.example, the site whose rule the init reply must carry.
        TabWebView tab = new TabWebView(activity, new TabModel(activity, "https://news.example/story", false));
        tab.loadUrl("https://news.example/story");
        List<String> replies = new CopyOnWriteArrayList<>();
        // The listener as BoundaryCompat.addWebMessageListener hands it to the WebView, which
        // calls it with its own message and reply objects.
        WebMessageListenerBoundaryInterface cpNative = (WebMessageListenerBoundaryInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{WebMessageListenerBoundaryInterface.class},
                new ReflectiveProxyHandler(new ProxyHolder(CookiePopups.INSTANCE, (byte) 21)));
        // The reply object's first argument is the JSON text sent back to the page.
        InvocationHandler reply = (proxy, method, args) -> replies.add((String) args[0]);
        // Each post hands the listener the tab and a message whose every call returns the JSON. It
        // also passes the origin as a Uri, true for the main frame, and the reply collector.
        BiConsumer<String, String> post = (origin, json) -> cpNative.onPostMessage(tab,
                (proxy, method, args) -> json, Uri.parse(origin), true, reply);

        // The bank.example init is posted first. Because bank.example is an exception, only the
        // news.example init should be answered.
        post.accept("https://bank.example", "{\"type\":\"init\",\"url\":\"https://bank.example/\"}");
        post.accept("https://news.example", "{\"type\":\"init\",\"url\":\"https://news.example/story\"}");
        // Replies do not arrive on this thread, so the test waits for the first one and then
        // checks that there is only one.
        TestSupport.waitFor(() -> !replies.isEmpty());
        assertEquals(1, replies.size());
        JSONObject initResp = new JSONObject(replies.get(0));
        assertEquals("initResp", initResp.getString("type"));
        // The config tells the page script to opt out and passes the disabled CMPs through.
        assertEquals("optOut", initResp.getJSONObject("config").getString("autoAction"));
        assertEquals("SomeCmp", initResp.getJSONObject("config").getJSONArray("disabledCmps").getString(0));
        // The rules in the reply are narrowed to the page URL: the generic rule plus
        // news.example's.
        assertEquals(2, initResp.getJSONObject("rules").getJSONObject("compact").getJSONArray("r").length());

        post.accept("https://news.example", "{\"type\":\"optOutResult\",\"result\":true}");
        // The opt-out result is stored per tab in consentStates, as a pair whose second member is
        // the consent state.
        assertEquals(ConsentState.REJECTED, ((ObjectPair) CookiePopups.consentStates.get(tab)).second);
    }

    /** Rejecting cookie popups, turned on in the settings, reaches a tab that is already open. */
    @Test
    public void rejectingCookiePopupsTurnedOnReachesAnOpenTab() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        // Rejection starts off, so the toggle below is a change from off to on.
        MyPrefMgr.setRejectCookiePopups(false);
        // Rules just updated: turning rejection on fetches none.
        MyPrefMgr.setCookiePopupRulesLastUpdated(System.currentTimeMillis());
        // Installing SupportLibReflectionUtil lets the test count the scripts a WebView has been
        // given. The finally block uninstalls it.
        SupportLibReflectionUtil.install();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
            TabWebView tab = new TabWebView(activity, new TabModel(activity, "https://news.example/story", false));
            int scripts = SupportLibReflectionUtil.scripts(tab).size();
            CheckBox box = new CheckBox(activity);
            // Ticking the box runs the listener as the settings screen would, and the open tab
            // must then hold one more script than before.
            new StartupTabToggle(box, (byte) 1).onCheckedChanged(box, true);
            assertEquals(scripts + 1, SupportLibReflectionUtil.scripts(tab).size());
        } finally {
            SupportLibReflectionUtil.uninstall();
        }
    }
}
