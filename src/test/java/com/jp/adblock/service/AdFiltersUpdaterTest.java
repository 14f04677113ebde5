/*
 * Runs the filter list update against an in-process HTTP server on a loopback port, which is
 * started fresh before each test and stopped after it. The tests build FilterInfo lists and saved
 * custom URLs and drive AdFiltersUpdater's suspend functions from Java through runBlocking. They
 * then check the stored files, the status map, the update time in MyPrefMgr, and what
 * AdBlockController blocks once it has loaded the result. One test serves a list through a second
 * local server acting as an HTTP proxy that asks for a login; it sets the proxy state it shares
 * with the program and clears it afterwards.
 */
package com.jp.adblock.service;

import static com.jp.adblock.obfuscated.TestSupport.subresource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jp.adblock.AdBlockController;
import com.jp.adblock.obfuscated.AdFilterStore;
import com.jp.adblock.obfuscated.AppLogger;
import com.jp.adblock.obfuscated.AppStorage;
import com.jp.adblock.obfuscated.CustomProxyManager;
import com.jp.adblock.obfuscated.FilterInfo;
import com.jp.adblock.obfuscated.ProxyBypassMode;
import com.jp.adblock.obfuscated.ProxySettings;
import com.jp.adblock.obfuscated.ProxyType;
import com.jp.adblock.obfuscated.ReaderModeHelper;
import com.jp.adblock.obfuscated.TestSupport;
import com.jp.adblock.obfuscated.UpdateResult;
import com.jp.commons.preference.MyPrefMgr;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.Credentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The filter list update (AdFiltersUpdater.updateAll, as the filter reload runs it for the lists
 * not stored yet), with the lists served from a local in-process HTTP server: a bundled list by
 * its filter info's URL and the user's lists added by URL in the custom lists dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFiltersUpdaterTest {

    /**
     * Created anew in start for each test, so every test gets a new port and fresh contexts.
     */
    private HttpServer server;

    private void serve(String path, String type, String body) {
        // The body's byte length is sent before the body, and closing the response stream ends the
        // exchange; HttpServer rejects a second context on the same path, so each path is
        // registered once per server.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The header lines hold the title and expiry that the update must parse; "Expires: 4 days"
        // is read back as 96 below.
        serve("/easylist.txt", "text/plain", "[Adblock Plus 2.0]\n! Title: Local Ads\n! Expires: 4 days\n||ads.example^\n");
        // A user list saved with a byte-order mark before its first rule
        serve("/mine.txt", "text/plain; charset=utf-8", "\uFEFF||tracker.example^\n");
        // A body sent as text/html, like a sign-in page; saved as a user list, it ends up marked
        // FAILED and is not stored.
        serve("/login.txt", "text/html", "<html><body>Sign in</body></html>\n");
        // Sent as text/plain but opening with an HTML line; the cdn.example rule in it must never
        // take effect.
        serve("/notalist.txt", "text/plain", "<html>moved</html>\n||cdn.example^\n");
        server.createContext("/down.txt", exchange -> {
            // Status 500 with a length of -1, so no body is sent at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void eachListIsDownloadedStoredAndThenBlocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The URLs use localhost, a loopback name, so the fetches reach this server and not the
        // refusing proxy.
        String base = "http://localhost:" + server.getAddress().getPort();
        FilterInfo bundled = new FilterInfo(3, 0, base + "/easylist.txt", "Ads");
        FilterInfo unsniffed = new FilterInfo(4, 0, base + "/notalist.txt", "Other");
        // The custom lists dialog saves the URLs; the lists get ids from 1,000,000,000 on.
        AdFilterStore.saveUrls(app, base + "/mine.txt\n" + base + "/login.txt\n");
        List<FilterInfo> lists = new ArrayList<>();
        lists.add(bundled);
        lists.add(unsniffed);
        lists.addAll(AdFilterStore.buildFilterListItems(app));
        // All four lists have no stored file before the update: the two FilterInfo lists and the
        // two user lists.
        assertEquals(4, AdFiltersUpdater.INSTANCE.missingLists(app, lists, true).size());

        // updateAll is a suspend function; runBlocking drives it on this thread and returns its
        // result boxed as an Object.
        Object updated = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AdFiltersUpdater.INSTANCE.updateAll(app, lists, continuation));
        assertEquals(Boolean.TRUE, updated);
        // Stored: the bundled list with its header's metadata, and the user's plain list. A body
        // that is not a filter list, and a user list answered with an HTML page, are not stored.
        assertEquals("Local Ads", bundled.title);
        // The expiry is kept in hours: 4 days × 24 = 96.
        assertEquals(96, bundled.expires);
        // lists.get(2) is the first user list, mine.txt, which is stored even though its body
        // begins with a byte-order mark.
        assertTrue(AppStorage.listFile(AppStorage.filterDir(app), lists.get(2)).isFile());
        List<FilterInfo> missing = AdFiltersUpdater.INSTANCE.missingLists(app, lists, true);
        // The lists still missing after the update come back in input order: first the bundled
        // list whose body is not a filter list, then the HTML user list.
        assertEquals(2, missing.size());
        assertEquals(unsniffed, missing.get(0));
        assertEquals(base + "/login.txt", missing.get(1).url);
        Map<?, ?> statuses = AdFilterStore.readStatusMap(app);
        // Statuses are keyed by the normalized URL; a user list that failed is recorded as FAILED,
        // and a stored one leaves no entry.
        assertEquals("FAILED", String.valueOf(statuses.get(AdFilterStore.normalizeUrl(base + "/login.txt"))));
        assertFalse(statuses.containsKey(AdFilterStore.normalizeUrl(base + "/mine.txt")));

        // The engine loads the stored lists and blocks what they name.
        AdBlockController.initAndLoad(app, lists);
        TestSupport.awaitFilterLoading();
        String page = "https://news.example/story";
        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://ads.example/banner.js"), page));
        assertNotNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://tracker.example/t.js"), page));
        // Only the body that was not stored names cdn.example, so nothing blocks it.
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://cdn.example/app.js"), page));
    }

    /**
     * A list the user adds while the app runs (the update MyApp and the settings schedule): only
     * the lists not stored yet are fetched, and the engine takes the new one in at once.
     */
    @Test
    public void aListNotStoredYetIsFetchedAndPutInUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // A fresh update time, so the scheduled update fetches only the lists with no stored file
        // instead of refreshing them all.
        MyPrefMgr.setAdFilterLastUpdated(System.currentTimeMillis());
        // The bundled lists are stored already, so nothing leaves this machine.
        File dir = AppStorage.filterDir(app);
        dir.mkdirs();
        for (FilterInfo list : AppLogger.getActiveLists(app)) {
            // Empty files are enough: a list counts as stored once its file exists, so the bundled
            // lists are not fetched.
            AppStorage.listFile(dir, list).createNewFile();
        }
        AdFilterStore.saveUrls(app, "http://localhost:" + server.getAddress().getPort() + "/mine.txt\n");

        // As MyApp starts: the stored lists are loaded, then the update is scheduled.
        AdBlockController.initAndLoad(app, AppLogger.getActiveLists(app));
        TestSupport.awaitFilterLoading();
        String page = "https://news.example/story";
        // Before the update the new list is not loaded, so the tracker URL passes.
        assertNull(AdBlockController.INSTANCE.blockResponse(app, subresource("https://tracker.example/t.js"), page));
        AppLogger.scheduleAdFilterUpdate(app);
        // Polls for up to 5 s until the engine has taken in the fetched list, with no second
        // initAndLoad.
        TestSupport.waitFor(() -> AdBlockController.INSTANCE.blockResponse(app, subresource("https://tracker.example/t.js"), page) != null);
    }

    /** A weekly refresh that updated no list keeps the old update time, so the next start tries again. */
    @Test
    public void aRefreshThatUpdatedNothingKeepsTheUpdateTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // The bundled lists' hosts are refused on this machine; the user's list answers 500.
        TestSupport.keepCrashesInsteadOfExiting();
        String url = "http://localhost:" + server.getAddress().getPort() + "/down.txt";
        AdFilterStore.saveUrls(app, url + "\n");
        // An update time of 1 ms after the epoch lies far in the past, which makes the scheduled
        // update a full refresh.
        MyPrefMgr.setAdFilterLastUpdated(1L);

        AppLogger.scheduleAdFilterUpdate(app);
        // The status entry shows the user's list was tried; the extra 300 ms give the update time
        // a chance to be written, if it were going to be.
        TestSupport.waitFor(() -> AdFilterStore.readStatusMap(app).containsKey(AdFilterStore.normalizeUrl(url)));
        Thread.sleep(300);
        assertEquals(1L, MyPrefMgr.getAdFilterLastUpdated());
    }

    /** A bundled list added again by URL, written another way, stays active once: it is not fetched and loaded a second time. */
    @Test
    public void aBundledListAddedByUrlIsNotLoadedTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // Upper-case host and plain http, yet it is the same list as the bundled https URL.
        AdFilterStore.saveUrls(app, "http://EasyList.to/easylist/easylist.txt\n");
        boolean active = false;
        for (FilterInfo list : AppLogger.getActiveLists(app)) {
            // Ids from 1,000,000,000 on belong to user lists, so no active list may have one; the
            // assertion message names the offending URL.
            assertTrue(list.url, list.id < 1_000_000_000);
            active |= list.url.equals("https://easylist.to/easylist/easylist.txt");
        }
        assertTrue(active);
    }

    /** Through a custom HTTP proxy that asks for a login, a list is fetched with the saved one. */
    @Test
    public void aListIsFetchedThroughACustomProxyWithALogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The exact header the retry must carry: the word Basic followed by the Base64 of
        // user:password.
        String login = Credentials.basic("alice", "s3cret");
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context answers every path, so the request for lists.example arrives here and
        // that host is never looked up.
        proxy.createContext("/", exchange -> {
            byte[] body = "! Title: Proxied\n||proxied.example^\n".getBytes(StandardCharsets.UTF_8);
            // Without the login, the proxy answers 407 with a Basic challenge, which makes the
            // authenticator retry with the saved login.
            if (!login.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
                exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
                exchange.sendResponseHeaders(407, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        proxy.start();
        // As MyApp starts, and as the proxy dialog leaves it; the system properties route the
        // request to the proxy when no app proxy selector is installed.
        AdFiltersUpdater.setProxyAuthenticator(ReaderModeHelper.PROXY_AUTHENTICATOR);
        CustomProxyManager.activeProxy = new ProxySettings(ProxyType.HTTP, "127.0.0.1", proxy.getAddress().getPort(), "alice",
                ProxyBypassMode.ALL_SITES, Collections.emptyList());
        CustomProxyManager.password = "s3cret";
        // These replace TestSupport's refusing port for http only.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        try {
            FilterInfo list = new FilterInfo(5, 0, "http://lists.example/proxied.txt", "Proxied");
            Object updated = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> AdFiltersUpdater.INSTANCE.updateHttp(app, list, continuation));
            assertEquals(UpdateResult.UPDATED, updated);
        } finally {
            // Shared system and static state is reset, so later tests run without this proxy or
            // its login.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            CustomProxyManager.activeProxy = null;
            CustomProxyManager.password = null;
            proxy.stop(0);
        }
    }
}
