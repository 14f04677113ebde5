/*
 * Exercises the page media feature under Robolectric, with no network or device. scannedSession
 * loads a tab's web view, builds a PageMediaApi over it, posts the scan through DispatchRunnable2
 * and answers the recorded script callback with a hand-made JSON list, so a session's items come
 * only from that list. Tests then save items through the session's responder into the shadow
 * content resolver, or register the session in the static ConcurrentRegistry.registry and open
 * PageMediaActivity on it, reading the screen's page and API through its web view client off the
 * main thread. Each test closes its session, or waits for it to close itself.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;
import com.oh.bro.pagemedia.PageMediaActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/** The page media screen's session: a page's images and videos listed from the page's data, and one saved; the screen's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageMediaTest {

    /**
     * Runs once for the class, before any test builds an activity.
     */
    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        TestSupport.keepCrashesInsteadOfExiting();
    }

    /** A red pixel, so the save needs no network. */
    private static final String DOT = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    /** A blank pixel. */
    private static final String GIF = "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    /**
     * Shapes one entry as the page's script answers it: the tag under "t", the address under "u",
     * and "ok" always 1, so the entries in these tests differ only in tag and address.
     */
    private static JSONObject media(String tag, String url) throws Exception {
        return new JSONObject().put("t", tag).put("u", url).put("ok", 1);
    }

    /** A session for the gallery page, scanned as it posts the scan: the page's media script answers found. */
    private static PageMediaApi scannedSession(MainActivity activity, JSONArray found) {
        TabWebView page = new TabModel(activity, "https://www.pics.example/gallery", false).createWebView();
        // The scan evaluates script in the page, so JavaScript is switched on before the load.
        page.getSettings().setJavaScriptEnabled(true);
        page.loadUrl("https://www.pics.example/gallery");
        PageMediaApi session = new PageMediaApi(activity, page);
        // Under Robolectric the shadow web view records the evaluated script and its callback
        // without running either, so the scan waits until the next step answers it.
        new DispatchRunnable2(session, page, (byte) 5).run();
        // evaluateJavascript hands a string result back JSON-encoded, so the list is quoted once,
        // the shape a real page's answer has.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(found.toString()));
        // The session is returned with its scan answered and still open; the caller closes it or
        // waits for it to close.
        return session;
    }

    @Test
    public void aPagesImagesAndVideosAreListedAndAnInlineImageIsSaved() throws Exception {
        // get() creates the activity without running onCreate or any later lifecycle step.
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are initialised with the application before the activity and session are
        // built.
        MyPrefMgr.init(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The answer to the page's media script is a JSON string holding the list.
        PageMediaApi session = scannedSession(activity, new JSONArray()
                .put(media("img", "https://www.pics.example/photo.jpg"))
                .put(media("img", "https://www.pics.example/photo.jpg"))
                .put(media("video", "https://www.pics.example/clip.mp4"))
                .put(media("img", DOT))
                .put(media("img", "javascript:void(0)")));
        assertEquals("pics.example", session.site);
        // Answering the callback is enough to end the scan; nothing else is run between.
        assertFalse(session.getScanning());
        List<ImageEntry> items = session.getItems();
        List<String> urls = new ArrayList<>();
        for (ImageEntry item : items) {
            urls.add(item.type + " " + item.url);
        }
        // Five entries become three: the repeated photo.jpg is listed once, the javascript:
        // address is dropped, first-seen order is kept, and "img" shows as IMAGE, "video" as
        // VIDEO.
        assertEquals(List.of("IMAGE https://www.pics.example/photo.jpg", "VIDEO https://www.pics.example/clip.mp4",
                "IMAGE " + DOT), urls);

        // Saved as the screen's save action does, into the shared Download/OH folder.
        ImageEntry inline = items.get(2);
        // The data: address counts as inline, so it can be saved from its own bytes.
        assertTrue(inline.isInline());
        // saveAll is a suspend function: runBlocking's lambda passes its continuation done, so
        // Java can call it and get its result back, cast to ResultCounts.
        ResultCounts counts = (ResultCounts) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> session.getResponder().saveAll(List.of(inline), PageMediaState.EMPTY, List.of(), done));
        // One item in, one saved and none failed.
        assertEquals(1, counts.saved);
        assertEquals(0, counts.failed);
        // The shadow resolver records each insert, so the row written can be read back without a
        // real media store.
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // The mime type comes from the data: address's own header, not from a download.
        assertEquals("image/png", row.getAsString("mime_type"));
        // The relative path keeps its trailing slash; later paths are joined onto it.
        assertEquals("Download/OH/", row.getAsString("relative_path"));
        // Closed here because nothing in this test waits for it to close itself.
        session.close();
    }

    /** A link to a file whose name has more than one dot is listed by the extension after its last dot. */
    @Test
    public void aLinkToAFileWithDotsInItsNameIsListedByItsLastExtension() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        PageMediaApi session = scannedSession(activity, new JSONArray()
                .put(media("link", "https://www.pics.example/files/report.v2.pdf")));
        List<String> urls = new ArrayList<>();
        for (ImageEntry item : session.getItems()) {
            urls.add(item.type + " " + item.url);
        }
        // "report.v2.pdf" is typed by "pdf" after the last dot, not by "v2.pdf", and the "link"
        // tag with that extension is listed as DOCUMENT.
        assertEquals(List.of("DOCUMENT https://www.pics.example/files/report.v2.pdf"), urls);
        session.close();
    }

    /**
     * A fetched item with no name of its own is saved under the name its address gives, as the
     * screen shows it; it is fetched with its tab's cookies, not the name of their store.
     */
    @Test
    public void aFetchedImageIsSavedUnderTheNameItsAddressGives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // Bound to the loopback address on port 0, so the system picks a free port, read back when
        // the address is built; backlog 0 leaves the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The body served is DOT's payload, everything after its first comma, base64-decoded.
        byte[] png = Base64.getDecoder().decode(DOT.substring(DOT.indexOf(',') + 1));
        // The handler runs on the server's threads while the test reads on its own, so the list
        // must tolerate both.
        List<String> seen = new CopyOnWriteArrayList<>();
        server.createContext("/img/", exchange -> {
            // Each request leaves both headers joined by ", "; a missing header shows as "null".
            seen.add(exchange.getRequestHeaders().getFirst("Cookie") + ", " + exchange.getRequestHeaders().getFirst("X-Scroll-Cookie-Store"));
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The length is sent before the body, and must match the bytes written.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            // The path holds a percent-encoded "é" and space and a query; the name expected later
            // is "café menu.png", decoded and without "?w=300".
            String photo = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/caf%C3%A9%20menu.png?w=300";
            // The cookie is set for this exact address so the fetch can send it.
            CookieManager.getInstance().setCookie(photo, "session=abc");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
            // The entry carries only its tag and address, so any name must come from the address.
            PageMediaApi session = scannedSession(activity, new JSONArray().put(media("img", photo)));
            ResultCounts counts = (ResultCounts) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> session.getResponder().saveAll(session.getItems(), PageMediaState.EMPTY, List.of(), done));
            assertEquals(1, counts.saved);
            ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
            assertEquals("café menu.png", row.getAsString("_display_name"));
            // Every request, however many the fetch made, carried the tab's cookie and no store
            // header; the set ignores repeats.
            assertEquals(Set.of("session=abc, null"), new HashSet<>(seen));
            session.close();
        } finally {
            // In finally, so the server stops with no delay even when an assertion fails.
            server.stop(0);
        }
    }

    /** Hidden or failed items reach the screen in one change per 300 ms; a session no screen joins closes after 30 s. */
    @Test
    @Config(application = MyApp.class)
    public void listingChangesAreToldTogetherAndASessionNoScreenJoinsCloses() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        PageMediaApi session = scannedSession(activity, new JSONArray()
                .put(media("img", "https://www.pics.example/a.jpg"))
                .put(media("img", "https://www.pics.example/b.jpg")));
        // The session's own change: its saved state is loaded off the main thread and set, with
        // the version bump, back on it (PageMediaJob), as the screen reads it through "v".
        for (int i = 0; i < 250 && session.pageMedia == PageMediaState.EMPTY; i++) {
            // Each round moves the main looper's clock 100 ms and sleeps 20 ms so the off-thread
            // load can post back; 250 rounds bound it at about 25 s of looper time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The load must land first, so the version read next counts only the reports below.
        assertNotSame(PageMediaState.EMPTY, session.pageMedia);
        int version = session.getVersion().get();

        // Reports at indexes 0 and 1 inside one 300 ms window.
        session.reportUnavailable(0, "https://www.pics.example/a.jpg", null);
        session.reportUnavailable(1, "https://www.pics.example/b.jpg", null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // One step of 300 ms raises the version by exactly one, so both reports went out as a
        // single change.
        assertEquals(version + 1, session.getVersion().get());

        // Nothing has closed the session; only the idle time below does.
        assertFalse(session.closed);
        // No screen has joined, so 30 s of looper time alone closes the session.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(session.closed);
    }

    /** The menu's page media item, tapped in the browser in front, leaves the new session open until the browser is back in front. */
    @Test
    @Config(application = MyApp.class)
    public void theMenusPageMediaItemTappedInTheBrowserInFrontKeepsItsSessionOpen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The activity was only built, so the test drives its lifecycle by sending events to the
        // registry itself.
        LifecycleRegistry browser = (LifecycleRegistry) activity.getLifecycle();
        // The browser must be in front before the tap for the session to be kept open.
        browser.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        TabWebView tab = new TabModel(activity, "https://www.pics.example/gallery", false).createWebView();
        // The listener with code 0 handles the "page_media" item and starts the screen with the
        // new session's id under "session".
        new CommitListener(new MainMenuManager(activity), new DialogLayout[] {new DialogLayout(new View(activity))}, tab, (byte) 0)
                .handle(new MenuItem3("page_media", 0, 0, false, true));
        String id = shadowOf(activity).getNextStartedActivity().getStringExtra("session");
        // The registry maps that id back to the session the menu made.
        PageMediaApi session = (PageMediaApi) ConcurrentRegistry.registry.get(id);
        // Posted work runs, yet the session stays open while the browser has not come back.
        shadowOf(getMainLooper()).idle();
        assertFalse(session.closed);
        // The browser back in front after the screen closes it.
        browser.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // Pause then resume brings the browser back, and the session is closed on that return.
        browser.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(getMainLooper()).idle();
        assertTrue(session.closed);
    }

    /** Turning the device reaches the running screen, opened from the menu; it is not recreated, and its session stays open. */
    @Test
    @Config(application = MyApp.class)
    public void turningTheDeviceKeepsTheScreenAndItsSession() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TabWebView tab = new TabModel(activity, "https://www.pics.example/gallery", false).createWebView();
        new CommitListener(new MainMenuManager(activity), new DialogLayout[] {new DialogLayout(new View(activity))}, tab, (byte) 0)
                .handle(new MenuItem3("page_media", 0, 0, false, true));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        PageMediaApi session = (PageMediaApi) ConcurrentRegistry.registry.get(opened.getStringExtra("session"));
        // Built from the intent the menu started, so the screen finds the same session through its
        // id.
        ActivityController<PageMediaActivity> screen = Robolectric.buildActivity(PageMediaActivity.class, opened).setup();
        PageMediaActivity before = screen.get();
        // A copy of the current configuration with width and height swapped and orientation set to
        // landscape.
        Configuration turned = new Configuration(before.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = before.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = before.getResources().getConfiguration().screenWidthDp;
        // Robolectric recreates an activity unless it declares it handles the changed settings;
        // the same instance, not finishing, shows the screen handles them.
        screen.configurationChange(turned);
        assertTrue(screen.get() == before && !before.isFinishing());
        assertFalse(session.closed);
        // Both are closed by hand, since no lifecycle return closes the session here.
        before.finish();
        session.close();
    }

    /** The screen's window is translucent, so the browser it draws over stays started (a save from it waits for that). */
    @Test
    public void theScreensWindowIsTranslucent() {
        PageMediaActivity screen = Robolectric.buildActivity(PageMediaActivity.class).get();
        // windowIsTranslucent is read from the screen's own theme; false is the fallback when the
        // theme does not set it.
        TypedArray window = screen.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        assertTrue(window.getBoolean(0, false));
    }

    /**
     * Robolectric's pipe is a temporary file, whose reader meets its end before the provider has
     * written; here the pipe is a FIFO, so the screen's read waits for the provider as on a device.
     */
    @Implements(ParcelFileDescriptor.class)
    public static class ShadowFifoPipe extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor[] createPipe() throws IOException {
            // A temporary file gives a unique path, deleted so mkfifo can create the FIFO there.
            File fifo = File.createTempFile("pipe", null);
            fifo.delete();
            try {
                // Needs the host's mkfifo command; any nonzero exit fails the test.
                assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The write end is opened for reading too, so neither open waits for the other end.
            ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
            // A writer is already open, so this read-only open returns at once.
            ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
            // Both ends stay open after the path is removed.
            fifo.delete();
            // Read end first and write end second, the order createPipe returns.
            return new ParcelFileDescriptor[] {read, write};
        }
    }

    /** What the screen's web view client answers the screen's page at url, read off the main thread. */
    private static String answer(PageMediaActivity screen, String url) throws Exception {
        // The client is the one the screen set on its web view, taken from the shadow.
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // The provider writes its answers on the main thread, so the looper runs while they are read.
        CompletableFuture<String> body = CompletableFuture.supplyAsync(() -> {
            // The request is made by TestSupport.subresource from the url.
            WebResourceResponse response = client.shouldInterceptRequest(screen.webView, TestSupport.subresource(url));
            // An asset the loader cannot open comes back with no data (its status is never set).
            assertNotNull(url, response.getData());
            try (InputStream in = response.getData()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Returns once the read has finished, with or without error.
        TestSupport.waitFor(body::isDone);
        // A failed read surfaces here as an ExecutionException.
        return body.get();
    }

    @Test
    @Config(shadows = ShadowFifoPipe.class)
    public void theScreenServesItsPageAndTheStateItReadsHoldsTheItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        PageMediaApi session = scannedSession(activity, new JSONArray()
                .put(media("img", "https://www.pics.example/photo.jpg"))
                .put(media("video", "https://www.pics.example/clip.mp4")));
        // The session is registered under its cache's session id, the id the intent carries, so
        // the screen can find it.
        ConcurrentRegistry.registry.put(session.cache.getSessionId(), session);
        PageMediaActivity screen = Robolectric.buildActivity(PageMediaActivity.class,
                Coroutines.buildMediaIntent(activity, session)).setup().get();
        // The screen's web view is set after setup, so the test waits for it.
        TestSupport.waitFor(() -> screen.webView != null);

        String page = "https://appassets.androidplatform.net/app/pagemedia/";
        assertEquals(page + "index.html", shadowOf(screen.webView).getLastLoadedUrl());
        // The page asks for page.js, which is served next from the same base.
        assertTrue(answer(screen, page + "index.html").contains("<script src=\"page.js\">"));
        String script = answer(screen, page + "page.js");
        // The script asks for both "/native/env" and "/api/state", the two answers read below.
        assertTrue(script.contains("'/native/env'") && script.contains("'/api/state'"));
        assertEquals("pics.example", new JSONObject(answer(screen, "https://appassets.androidplatform.net/native/env")).getString("site"));
        JSONArray items = new JSONObject(answer(screen, "https://appassets.androidplatform.net/api/state")).getJSONArray("items");
        assertEquals(2, items.length());
        // Each item's "n" is the last path segment of its address, so the full address is not
        // needed to show it.
        assertEquals("IMAGE photo.jpg", items.getJSONObject(0).getString("k") + " " + items.getJSONObject(0).getString("n"));
        assertEquals("VIDEO clip.mp4", items.getJSONObject(1).getString("k") + " " + items.getJSONObject(1).getString("n"));
        screen.finish();
        session.close();
    }

    /** The page saves two chosen items into a folder it made and shares them, in its env's words and icons. */
    @Test
    @Config(application = MyApp.class, shadows = ShadowFifoPipe.class)
    public void thePageSavesAndSharesChosenItemsIntoAFolderItMadeInItsEnvsWords() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        PageMediaApi session = scannedSession(activity, new JSONArray().put(media("img", DOT)).put(media("img", GIF)));
        ConcurrentRegistry.registry.put(session.cache.getSessionId(), session);
        PageMediaActivity screen = Robolectric.buildActivity(PageMediaActivity.class,
                Coroutines.buildMediaIntent(activity, session)).setup().get();
        TestSupport.waitFor(() -> screen.webView != null);
        String api = "https://appassets.androidplatform.net/api/";

        // A plain name is made and echoed back under "made".
        assertEquals("Trip", new JSONObject(answer(screen, api + "mkdir?name=Trip")).getString("made"));
        // ".." is refused, leaving "made" null, so no folder can be made outside the save root.
        assertTrue(new JSONObject(answer(screen, api + "mkdir?name=..")).isNull("made"));
        // Choosing the folder first makes the save below land in it.
        answer(screen, api + "folder?p=Trip");
        // ids are indexes into the session's items, comma-separated.
        JSONObject saved = new JSONObject(answer(screen, api + "save?ids=0,1"));
        assertEquals("2 items saved", saved.getString("text"));
        assertTrue(saved.getBoolean("ok"));
        List<String> rows = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            rows.add(insert.getContentValues().getAsString("relative_path") + insert.getContentValues().getAsString("mime_type"));
        }
        // Each row joins path and mime type with nothing between, so "Download/OH/Trip/image/png"
        // is the path "Download/OH/Trip/" plus "image/png".
        assertEquals(List.of("Download/OH/Trip/image/png", "Download/OH/Trip/image/gif"), rows);

        // The host has no chooser of its own: one stands in, so the share is started.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // The share answers an empty object once the chooser is started.
        assertEquals("{}", answer(screen, api + "share?ids=0,1"));
        // The chooser intent wraps the share under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both chosen items go out as streams in one share.
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        JSONObject env = new JSONObject(answer(screen, "https://appassets.androidplatform.net/native/env"));
        // The env carries the screen's words, plural forms with their format placeholder, and
        // icons by name with a view box.
        assertEquals("Save", env.getJSONObject("words").getString("save"));
        assertEquals("%1$d items", env.getJSONObject("plurals").getJSONObject("items").getString("other"));
        assertEquals("0 0 24.0 24.0", env.getJSONObject("icons").getJSONObject("ic_file_image").getString("vb"));
        screen.finish();
        session.close();
    }

    /** Back on the screen goes to its page first (which closes the view or folder list it has open); the screen closes once the page has nothing open. */
    @Test
    public void backClosesWhatThePageHasOpenBeforeTheScreen() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        PageMediaApi session = scannedSession(activity, new JSONArray().put(media("img", DOT)));
        ConcurrentRegistry.registry.put(session.cache.getSessionId(), session);
        PageMediaActivity screen = Robolectric.buildActivity(PageMediaActivity.class,
                Coroutines.buildMediaIntent(activity, session)).setup().get();
        TestSupport.waitFor(() -> screen.webView != null);
        screen.getOnBackPressedDispatcher().onBackPressed();
        // The first back press only asks the page, evaluating this script.
        assertEquals("window.PM ? PM.back() : false", shadowOf(screen.webView).getLastEvaluatedJavascript());
        // "true" means the page closed something of its own, so the screen stays.
        shadowOf(screen.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertFalse(screen.isFinishing());
        screen.getOnBackPressedDispatcher().onBackPressed();
        // "false" means the page had nothing open, so the screen finishes.
        shadowOf(screen.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(screen.isFinishing());
        session.close();
    }

    /** A PDF search tells its count again as it goes on; the viewer keeps the match the user moved to. */
    @Test
    public void aPdfSearchStillGoingKeepsTheMatchTheUserMovedTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A FileDownloader is made without running its constructor, with pageContainer and
        // searchQuery set to the values listed.
        FileDownloader viewer = (FileDownloader) TabsJobsTest.withoutConstructor(FileDownloader.class,
                "pageContainer", new FrameLayout(app), "searchQuery", "plan");
        PdfViewHost pdf = new PdfViewHost(app);
        // Code 6 picks the callback's action the viewer receives.
        DownloadCardCallback told = new DownloadCardCallback(viewer, null, (byte) 6);
        // A match on page index 0 with one highlight rectangle.
        IndexedList hit = new IndexedList(0, List.of(new RectF(10, 10, 50, 20)));
        // Results sent under the pdf's current requestId are taken; two matches, the same hit
        // twice.
        new UiRunnable(pdf.requestId, pdf, new ArrayList<>(List.of(hit, hit)), told, (byte) 4).run();
        // Moving forward goes from the first match to the second, index 1.
        viewer.goToPage(true);
        assertEquals(1, viewer.currentPage);
        // The search reaches page 10 and tells its new count.
        new UiRunnable(pdf.requestId, pdf, new ArrayList<>(List.of(new IndexedList(9, hit.items))), told, (byte) 4).run();
        // The count grows to 3: the two earlier matches plus this one.
        assertEquals(3, viewer.pageCount);
        // The match the user moved to is kept, not reset by the new count.
        assertEquals(1, viewer.currentPage);
    }
}
