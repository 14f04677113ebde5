/*
 * Drives the download service end to end under Robolectric: startDownload() fakes a validated
 * network, builds the service from the intent Closeables.startDownloadService sends, and delivers
 * that intent by hand. A loopback HttpServer with per-path handlers plays the remote side.
 * Robolectric does not run services on its own, so every later action (pause, resume, remove,
 * exit) is also handed to onStartCommand directly. Progress is observed through list(), which
 * idles the main looper so that the downloader's callbacks fire, and through awaitStatus(), which
 * polls that list until a download reaches a status. crashes and notificationStops are static,
 * collecting failures from the app's threads across all tests.
 */
package com.oh.bro.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.webkit.CookieManager;

import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.AppUtils2;
import com.jp.adblock.obfuscated.Closeables;
import com.jp.adblock.obfuscated.CustomProxyManager;
import com.jp.adblock.obfuscated.DownloadItem;
import com.jp.adblock.obfuscated.DownloadListAdapter;
import com.jp.adblock.obfuscated.DownloadStatus;
import com.jp.adblock.obfuscated.PageActionsTest;
import com.jp.adblock.obfuscated.ProxyBypassMode;
import com.jp.adblock.obfuscated.ProxySettings;
import com.jp.adblock.obfuscated.ProxyType;
import com.jp.adblock.obfuscated.SuggestionPopup;
import com.jp.adblock.obfuscated.TestSupport;
import com.oh.bro.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Credentials;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Downloads through the program's download service and its downloader, served from a local
 * in-process HTTP server. MyApp sets the downloader's configuration at start.
 */
@RunWith(RobolectricTestRunner.class)
public class OHDownloadServiceTest {

    /** Crashes on the app's own threads; MyApp's crash handler hands them on to this one. */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    /** Where each download event's notification stopped on a hidden text. */
    private static final List<Resources.NotFoundException> notificationStops = new CopyOnWriteArrayList<>();

    /**
     * 300 000 bytes, all 'x' (filled once in keepCrashesInsteadOfExiting), served by every
     * handler; file and stream sizes are checked against its length.
     */
    private static final byte[] BODY = new byte[300_000];

    /**
     * Bound to loopback on a port the system picks, read back through getAddress().getPort() to
     * build each URL.
     */
    private HttpServer server;
    /** The headers the page starting a download hands on. */
    private final HashMap headers = new HashMap();
    /**
     * Holds the slow handlers mid-body; JUnit builds a new instance per test, so each test gets a
     * fresh latch.
     */
    private final CountDownLatch slow = new CountDownLatch(1);

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        // Crashes on app threads are recorded, not left to end the test process;
        // aLinkIsDownloadedListedOpenedAndDeleted and awaitStatus's failure message read them.
        TestSupport.keepCrashesInsteadOfExiting((thread, crash) -> crashes.add(crash));
        Arrays.fill(BODY, (byte) 'x');
    }

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/report.bin", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // The full length is announced up front, so the downloader knows the total and can
            // report 100%.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        // Sends the start of the body, then waits until the test lets it go on.
        server.createContext("/files/slow.bin", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // The announced length covers the whole body, so after the first 1000 bytes the
            // download is incomplete and stays DOWNLOADING while the latch holds.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, 0, 1000);
                out.flush();
                // Waits at most 10 s, so a test that never releases the latch still lets the
                // handler end.
                slow.await(10, TimeUnit.SECONDS);
                out.write(BODY, 1000, BODY.length - 1000);
            } catch (IOException | InterruptedException dropped) {
                // The paused download closed the connection.
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Releases any handler still blocked on the latch before the server is stopped with no
        // grace delay.
        slow.countDown();
        server.stop(0);
    }

    /** Every download the downloader stores, as the downloads list asks for them. */
    private static List<DownloadItem> list(SuggestionPopup downloader) throws Exception {
        AtomicReference<List<DownloadItem>> result = new AtomicReference<>();
        // The callback receives a raw value; it is copied into a fresh list so later changes to
        // the downloader's data do not alter the result.
        downloader.observeResults(value -> result.set(new ArrayList<>((List<DownloadItem>) value)));
        // Up to 100 rounds, each advancing the looper 100 ms of its clock and sleeping 20 ms real
        // time; result stays null if the callback never fires.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            // The downloader's worker waits on the clock Robolectric keeps; this moves it on.
            try {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            } catch (Resources.NotFoundException hiddenText) {
                // The download's notification names its texts only through np.NPFog: the limit of
                // what the code shows.
                notificationStops.add(hiddenText);
            }
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void aLinkIsDownloadedListedOpenedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "report.bin");
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/report.bin";
        // The target file sits in the app's external files directory, which Uri.fromFile turns
        // into a file URI.
        OHDownloadService service = startDownload(url, file);

        DownloadItem item = awaitStatus(service, url, DownloadStatus.COMPLETED);
        assertEquals(BODY.length, file.length());
        assertEquals(100, item.getPercent());
        // The progress text must end with two spaces and "100%".
        assertTrue(OHDownloadService.getDownloadProgressString(app, item).endsWith("  100%"));

        // The downloads list shows it; a finished file opens in the app that views it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        DownloadListAdapter adapter = new DownloadListAdapter(activity);
        // Loads the downloader's current rows into the adapter, as the downloads screen does.
        adapter.setItems(list(service.downloader));
        assertEquals(item.id, find(adapter.items, url).id);
        Uri uri = AppUtils.toUri(item.file);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.ViewerActivity";
        // Registers one activity for viewing this URI, so the external open resolves to it and
        // gets recorded as a started activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), viewer);
        AppUtils2.openUriExternally(activity, uri);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
        // Masking keeps only the read-grant bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Deleting with its file removes the file and asks the service to drop the row.
        adapter.deleteDownload(find(adapter.items, url), true);
        assertFalse(file.exists());
        // deleteDownload sends the remove request as a service start; it is picked up here and
        // delivered with startId 2.
        Intent remove = shadowOf(app).getNextStartedService();
        assertEquals("KEY_ACTION_REMOVE_DOWNLOAD", remove.getAction());
        service.onStartCommand(remove, 0, 2);
        // The row is removed asynchronously; polls up to 50 times until it disappears.
        for (int i = 0; i < 50 && find(list(service.downloader), url) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(find(list(service.downloader), url));
        for (Throwable crash : crashes) {
            // Only hidden resources may stop the app's background work.
            assertEquals(Resources.NotFoundException.class, crash.getClass());
        }
    }

    /** A paused download goes on from the downloads list's resume button and completes. */
    @Test
    public void aPausedDownloadIsResumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "slow.bin");
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/slow.bin";
        OHDownloadService service = startDownload(url, file);
        // DOWNLOADING is reached while the slow handler holds the body after its first 1000 bytes.
        int id = awaitStatus(service, url, DownloadStatus.DOWNLOADING).id;

        service.onStartCommand(new Intent(app, OHDownloadService.class).setAction("KEY_ACTION_PAUSE_OR_STOP_DOWNLOAD")
                .putExtra("KEY_DOWNLOAD_ID", id), 0, 2);
        // Pause closes the connection; the handler's write then fails and lands in its catch.
        awaitStatus(service, url, DownloadStatus.PAUSED);
        // Lets any handler still waiting finish, so the resumed request is answered with the whole
        // body.
        slow.countDown();
        service.onStartCommand(new Intent(app, OHDownloadService.class).setAction("KEY_ACTION_RESUME_OR_RETRY")
                .putExtra("KEY_DOWNLOAD_ID", id), 0, 3);
        awaitStatus(service, url, DownloadStatus.COMPLETED);
        // slow.bin ignores Range and always answers 200 with the full body, so this length would
        // not match if the first 1000 bytes were kept in front of it.
        assertEquals(BODY.length, file.length());
    }

    /** A finished download's file was deleted outside the app: a new download may use its name. */
    @Test
    public void aNewDownloadTakesTheNameOfAFinishedOneWhoseFileWasDeleted() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.bin");
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/report.bin";
        awaitStatus(startDownload(url, file), url, DownloadStatus.COMPLETED);
        // The file vanishes while the row still marks it COMPLETED under the same name.
        assertTrue(file.delete());
        // The "?v=2" query makes this a different URL, so it is a second record aiming at the same
        // file name.
        awaitStatus(startDownload(url + "?v=2", file), url + "?v=2", DownloadStatus.COMPLETED);
        assertEquals(BODY.length, file.length());
    }

    /** A finished download's file was made again, empty, in its place: the link is fetched again. */
    @Test
    public void aFinishedDownloadWhoseFileWasMadeAgainIsFetchedAgain() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.bin");
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/report.bin";
        awaitStatus(startDownload(url, file), url, DownloadStatus.COMPLETED);
        // Same path, now empty, while the finished record still points to it.
        assertTrue(file.delete() && file.createNewFile());
        // The same URL is asked for again; the full length shows that the empty file was refilled
        // and not taken as already done.
        awaitStatus(startDownload(url, file), url, DownloadStatus.COMPLETED);
        assertEquals(BODY.length, file.length());
    }

    /**
     * A finished download into a picked folder whose document was deleted is fetched again, whole,
     * from a server that honours ranges.
     */
    @Test
    public void aDownloadIntoAPickedFolderIsFetchedAgainOnceItsDocumentIsGone() throws Exception {
        server.createContext("/files/whole.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Strips every non-digit from the header, so "bytes=2000-" yields a start of 2000 and
            // "bytes=0-" yields 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // Answers 206 with the remaining length whenever a range is asked for, so a resumed
            // request gets only the tail.
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Provider that supports deleteDocument for the picked folder's document URIs.
        Robolectric.setupContentProvider(PageActionsTest.PickedDocuments.class, "com.example.documents");
        Uri document = DocumentsContract.buildDocumentUri("com.example.documents", "report.bin");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Everything written to the document URI ends up in saved, so its size counts the bytes
        // received.
        shadowOf(app.getContentResolver()).registerOutputStream(document, saved);
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/whole.bin";
        awaitStatus(startDownload(url, document, "report.bin"), url, DownloadStatus.COMPLETED);
        DocumentsContract.deleteDocument(app.getContentResolver(), document);
        // Clears the first run's bytes so that only the second run is measured.
        saved.reset();
        awaitStatus(startDownload(url, document, "report.bin"), url, DownloadStatus.COMPLETED);
        // All 300 000 bytes again: the gone document led to a fetch from 0, not a range starting
        // at the old count.
        assertEquals(BODY.length, saved.size());
    }

    /**
     * A resumed download keeps only the bytes its record counts: what a run wrote after its last
     * save (a process killed between saves leaves that) is fetched again, not kept twice.
     */
    @Test
    public void aResumedDownloadDropsBytesWrittenAfterItsLastSave() throws Exception {
        // Honours a range; the first run gets 2000 bytes, the second half after a save's interval.
        server.createContext("/files/ranged.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Same parsing as in whole.bin: "bytes=2000-" gives a start of 2000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    out.write(BODY, 0, 1000);
                    out.flush();
                    // Pause of 600 ms between the two 1000-byte chunks, long enough for the
                    // downloader to save its count in between, so the record reaches 2000.
                    Thread.sleep(600);
                    out.write(BODY, 1000, 1000);
                    out.flush();
                    slow.await(10, TimeUnit.SECONDS);
                }
                // On the first request this runs only after the latch, when the paused connection
                // is gone and the write fails; on a range request it sends the tail from the given
                // start.
                out.write(BODY, from, BODY.length - from);
            } catch (IOException | InterruptedException dropped) {
                // The paused download closed the connection.
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "ranged.bin");
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/ranged.bin";
        OHDownloadService service = startDownload(url, file);
        int id = awaitStatus(service, url, DownloadStatus.DOWNLOADING).id;
        // Waits up to 200 × 10 ms for both chunks to reach the disk before pausing.
        for (int i = 0; i < 200 && file.length() < 2000; i++) {
            Thread.sleep(10);
        }
        service.onStartCommand(new Intent(app, OHDownloadService.class).setAction("KEY_ACTION_PAUSE_OR_STOP_DOWNLOAD")
                .putExtra("KEY_DOWNLOAD_ID", id), 0, 2);
        // The record counts all 2000 bytes written before the pause.
        assertEquals(2000, awaitStatus(service, url, DownloadStatus.PAUSED).writtenBytes);
        // Appends 500 zero bytes the record does not count, as a run killed after writing but
        // before saving would leave. Example: the file holds 2500 bytes with 2000 counted;
        // resuming from 2000 appends 298 000, so keeping the extra bytes would total 300 500, not
        // 300 000.
        java.nio.file.Files.write(file.toPath(), new byte[500], java.nio.file.StandardOpenOption.APPEND);
        slow.countDown();
        service.onStartCommand(new Intent(app, OHDownloadService.class).setAction("KEY_ACTION_RESUME_OR_RETRY")
                .putExtra("KEY_DOWNLOAD_ID", id), 0, 3);
        awaitStatus(service, url, DownloadStatus.COMPLETED);
        assertEquals(BODY.length, file.length());
    }

    /**
     * Each state of a download goes to its notification (its texts stop the job there), and the
     * notification's exit action stops the download and takes its notification away.
     */
    @Test
    public void aDownloadsNotificationFollowsItAndItsExitActionStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "slow.bin");
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/slow.bin";
        // Empties the shared list so only this download's notification stops are checked.
        notificationStops.clear();
        OHDownloadService service = startDownload(url, file);
        int id = awaitStatus(service, url, DownloadStatus.DOWNLOADING).id;
        // At least one stop's stack passes through updateDownloadNotification, showing the
        // DOWNLOADING state reached its notification code.
        assertTrue(notificationStops.stream().anyMatch(stop -> Arrays.stream(stop.getStackTrace())
                .anyMatch(frame -> frame.getMethodName().equals("updateDownloadNotification"))));

        // The notification the running download shows.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Posts a notification under the download's id, with null tag and the download channel,
        // for the exit action to take away.
        notifications.notify(null, id, new Notification.Builder(app, "com.oh.bro.downloads")
                .setSmallIcon(android.R.drawable.stat_sys_download).build());
        // Exit is delivered with no download id and applies to the running download.
        service.onStartCommand(new Intent(app, OHDownloadService.class).setAction("KEY_ACTION_EXIT_DOWNLOAD_SERVICE"), 0, 2);
        awaitStatus(service, url, DownloadStatus.CANCELLED);
        // Idles the looper so that any work queued by the exit, including removing the
        // notification, runs before the check.
        list(service.downloader);
        assertNull(shadowOf(notifications).getNotification(null, id));
    }

    /**
     * With a custom HTTP proxy that asks for a login, saved with its user and password, the
     * downloader answers the proxy's 407 with them and the download completes.
     */
    @Test
    public void aDownloadGoesThroughACustomProxyWithALogin() throws Exception {
        String login = Credentials.basic("alice", "s3cret:pw");
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            // Any request lacking the expected basic credentials gets 407 with a Basic challenge
            // and no body, so the download only completes if the downloader retries with the saved
            // user and password.
            if (!login.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
                exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
                exchange.sendResponseHeaders(407, -1);
            } else {
                exchange.sendResponseHeaders(200, BODY.length);
                // The proxy serves the body itself for any path, so the target host is never
                // contacted.
                exchange.getResponseBody().write(BODY);
            }
            exchange.close();
        });
        proxy.start();
        // What the proxy dialog's save leaves where the WebView takes the proxy (this host's can't,
        // which turns the proxy off again): the proxy in force and its password.
        CustomProxyManager.activeProxy = new ProxySettings(ProxyType.HTTP, "127.0.0.1", proxy.getAddress().getPort(), "alice",
                ProxyBypassMode.ALL_SITES, List.of());
        CustomProxyManager.password = "s3cret:pw";
        try {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "proxied.bin");
            String url = "http://files.example/proxied.bin";
            awaitStatus(startDownload(url, file), url, DownloadStatus.COMPLETED);
            assertEquals(BODY.length, file.length());
        } finally {
            // Cleared in finally so later tests in the same process run without a proxy even if
            // this one fails.
            CustomProxyManager.activeProxy = null;
            CustomProxyManager.password = null;
            proxy.stop(0);
        }
    }

    /**
     * An item saved from the page media screen names its tab's cookie store: the server gets the
     * store's cookies for the address, and not the store's name.
     */
    @Test
    public void aPageItemsDownloadSendsItsTabsCookiesAndNotTheStoresName() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        server.createContext("/files/guarded.bin", exchange -> {
            // Records each request's Cookie and X-Scroll-Cookie-Store headers as one string; a
            // missing header shows as "null".
            seen.add(exchange.getRequestHeaders().getFirst("Cookie") + ", " + exchange.getRequestHeaders().getFirst("X-Scroll-Cookie-Store"));
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/guarded.bin";
        CookieManager.getInstance().setCookie(url, "session=abc");
        // Header from the page media screen naming the tab's cookie store; the downloader must use
        // it to look up cookies, not forward it.
        headers.put("X-Scroll-Cookie-Store", "default");
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "guarded.bin");
        awaitStatus(startDownload(url, file), url, DownloadStatus.COMPLETED);
        // Exactly one request, carrying the cookie set for the URL and no store-name header.
        assertEquals(List.of("session=abc, null"), seen);
    }

    /** Starts the download service for url, as a link's download does, on a connected device. */
    private OHDownloadService startDownload(String url, File file) {
        // The file's name becomes the download's name, and its path becomes a file URI.
        return startDownload(url, Uri.fromFile(file), file.getName());
    }

    private OHDownloadService startDownload(String url, Uri target, String name) {
        Application app = RuntimeEnvironment.getApplication();
        // The device has a validated internet connection, which the downloader waits for.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches the capabilities to the active network, which the downloader checks before it
        // starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Closeables.startDownloadService(app, url, target, name, true, headers, null);
        // Robolectric records the service start without running it; the recorded intent is taken
        // from the queue and used to build the service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(OHDownloadService.class.getName(), start.getComponent().getClassName());

        ServiceController<OHDownloadService> controller = Robolectric.buildService(OHDownloadService.class, start);
        try {
            // create() fails while setting the notification title, after the downloader has
            // already been taken, so the service is still usable.
            controller.create();
        } catch (Resources.NotFoundException hiddenTitle) {
            // The notification's title is named only through np.NPFog: the limit of what the code
            // shows. The downloader is taken before it.
        }
        OHDownloadService service = controller.get();
        // Delivers the start intent as the first command (startId 1), which begins the download.
        service.onStartCommand(start, 0, 1);
        return service;
    }

    private static DownloadItem awaitStatus(OHDownloadService service, String url, DownloadStatus status) throws Exception {
        DownloadItem item = find(list(service.downloader), url);
        // Up to 200 more rounds of 50 ms plus list()'s own looper idling; it stops as soon as the
        // status matches.
        for (int i = 0; i < 200 && (item == null || item.status != status); i++) {
            Thread.sleep(50);
            item = find(list(service.downloader), url);
        }
        // On failure the message shows the last item seen and every crash recorded on app threads.
        assertEquals(String.valueOf(item) + crashes, status, item.status);
        return item;
    }

    /**
     * Linear scan returning the first item whose URL matches exactly, or null; different query
     * strings count as different downloads.
     */
    private static DownloadItem find(List<?> items, String url) {
        for (Object item : items) {
            if (((DownloadItem) item).url.equals(url)) {
                return (DownloadItem) item;
            }
        }
        return null;
    }
}
