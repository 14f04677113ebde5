/*
 * Tests how a download is named, started, saved, renamed and deleted. The server on a free
 * loopback port answers /get with a 1234-byte CSV whose Content-Disposition name carries a path.
 * It keeps the request headers in asked, so tests can check what the app sent. Background work is
 * awaited by idling the main looper, by polling with short sleeps, or through
 * TestSupport.awaitSingleThread for the single-thread executor. Tests that run under MyApp set the
 * activity fields its onCreate would otherwise have filled.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;
import com.oh.bro.downloads.OHDownloadService;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A download as it starts (the tab's download listener, the naming of the file from the server's
 * headers, the address and the type) and as it is deleted from its confirmation. Files are served
 * by a local in-process server. Only the tab's download listener needs MyApp (for its menu).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadsTest {

    private HttpServer server;
    private final AtomicReference<Headers> asked = new AtomicReference<>();
    private MainActivity activity;

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        // TestSupport keeps crashes instead of letting them end the test process, for every test
        // in the class.
        TestSupport.keepCrashesInsteadOfExiting();
    }

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads it back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/get", exchange -> {
            // The headers are stored before the answer is sent, so a test that sees them set knows
            // the request reached the server.
            asked.set(exchange.getRequestHeaders());
            exchange.getResponseHeaders().add("Content-Type", "text/csv; charset=utf-8");
            // The name carries a parent-directory path, which the resolver strips, leaving q3
            // report.csv.
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"../q3 report.csv\"");
            // The declared length 1234 matches the bytes written and is the size the resolver
            // reports.
            exchange.sendResponseHeaders(200, 1234);
            exchange.getResponseBody().write(new byte[1234]);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the resolver's answer (posted from its own thread) is in. */
    private static void idleUntil(AtomicReference<?> answer) throws Exception {
        // Runs at most 200 rounds of 10 ms of looper time plus a 10 ms sleep, about 4 seconds, and
        // stops as soon as the answer is set. An answer still null then fails the assertion that
        // follows.
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Folder paths as the download and backup folder settings show them. */
    @Test
    public void folderPathsKeepTheirSeparators() {
        assertEquals("Download/OH", PathFormatter.getDefaultDownloadPath());
        String shown = PathFormatter.formatAbsolutePath(activity, "/storage/emulated/0/Documents/Backups");
        // Only the tail is checked: the separators between folder names are kept.
        assertTrue(shown, shown.endsWith("Documents/Backups"));
        shown = PathFormatter.formatAbsolutePath(activity, "/storage/1A2B-3C4D/Music");
        assertTrue(shown, shown.endsWith("/Music"));
    }

    @Test
    public void fileNamesComeFromTheHeadersTheAddressAndTheType() throws Exception {
        // filename* beats filename; a path in the name is dropped; the name keeps its own extension.
        assertEquals("résumé.pdf", DownloadFileNames.guessFileName(
                "attachment; filename=\"cv.pdf\"; filename*=UTF-8''r%C3%A9sum%C3%A9.pdf", null,
                "https://x.example/dl?id=1", "application/pdf"));
        // The page's suggested name comes before the address; the type adds a missing extension.
        assertEquals("notes.txt", DownloadFileNames.guessFileName(null, "notes", "https://x.example/a.bin", "text/plain"));
        // From the address: decoded, without query or fragment; a script's extension gives way to the type.
        assertEquals("My Report.txt", DownloadFileNames.guessFileName(null, null, "https://x.example/My%20Report?x=1#top", "text/plain"));
        // page.php is served as HTML, so .php gives way to .html, and the charset parameter of the
        // type does not reach the name.
        assertEquals("page.html", DownloadFileNames.guessFileName(null, null, "https://x.example/page.php", "text/html; charset=utf-8"));
        // Nothing to go by, and a binary type that tells no extension.
        assertEquals("download", DownloadFileNames.guessFileName(null, null, "https://x.example/", "application/octet-stream"));

        // A data URL is named and sized at once from its own type and payload.
        AtomicReference<List<Object>> answer = new AtomicReference<>();
        // The listener keeps the name, type and size, and ignores whether the download can resume.
        DownloadTaskBase listener = (name, type, size, resumable) -> answer.set(List.of(name, type, size));
        DownloadFileNames.startDataUrlDownload(activity, "data:text/plain;base64,aGk=", null, null, 0L, null, new LinkedHashMap(), listener);
        // The data URL needs no request. Its type gives .txt, and its size is the 2 bytes of the
        // payload, not the 4 characters written.
        assertEquals(List.of("download.txt", "text/plain", 2L), answer.get());

        // Knowing nothing else, the resolver asks the server, with the caller's headers.
        answer.set(null);
        LinkedHashMap headers = new LinkedHashMap();
        headers.put("User-Agent", "TestAgent/1.0");
        // An http address with no name hint makes the resolver request the file. idleUntil then
        // runs the looper until the answer is posted back.
        DownloadFileNames.startDataUrlDownload(activity, url("/get?id=7"), null, null, 0L, null, headers, listener);
        idleUntil(answer);
        assertEquals(List.of("q3 report.csv", "text/csv", 1234L), answer.get());
        assertEquals("TestAgent/1.0", asked.get().getFirst("User-Agent"));
        // Asking for identity encoding means the server sends no compressed body, so the
        // Content-Length it sends is the file's own size.
        assertEquals("identity", asked.get().getFirst("Accept-Encoding"));
    }

    @Test
    @Config(application = MyApp.class)
    public void theTabsDownloadListenerTakesTheRequestToTheNamingOfTheFile() throws Exception {
        // MainActivity.onCreate makes the menu right after its NPFog-hidden layout.
        activity.mainMenu = new MainMenuManager(activity);
        // createWebView builds the tab's view and registers its download listener on it.
        TabWebView tab = new TabModel(activity, url("/page"), false).createWebView();
        DownloadListener listener = shadowOf(tab).getDownloadListener();
        assertSame(tab.getMyDownloadListener(), listener);

        // The apostrophe in the address tests the quoting of the script sent to the page.
        String file = url("/get?it's");
        CookieManager.getInstance().setCookie(file, "session=abc");
        listener.onDownloadStart(file, "TestAgent/1.0", null, null, 0L);
        // The page is asked for the link's own download name first, with the address quoted safely.
        assertTrue(shadowOf(tab).getLastEvaluatedJavascript().endsWith("get?it\\'s');"));
        ValueCallback<String> pageAnswer = shadowOf(tab).getLastEvaluatedJavascriptCallback();
        // The page's answer is JavaScript null, meaning the link gives no name, so the resolver
        // goes on to ask the server.
        pageAnswer.onReceiveValue("null");

        // Polls up to 200 times, 10 ms apart, for the server to record the request.
        for (int i = 0; i < 200 && asked.get() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("TestAgent/1.0", asked.get().getFirst("User-Agent"));
        // The tab's page address is sent as the Referer.
        assertEquals(url("/page"), asked.get().getFirst("Referer"));
        // The tab's cookie store is named to the app's client, which sends its cookies, not its name.
        assertEquals(List.of("session=abc"), asked.get().get("Cookie"));
        assertNull(asked.get().get("X-Scroll-Cookie-Store"));
        // Named, the download goes to its confirmation sheet, whose texts are NPFog-hidden:
        // the limit of what the code shows.
        assertThrows(Resources.NotFoundException.class, () -> {
            // Runs about 2 seconds of looper time. assertThrows passes only if a step on the
            // looper throws Resources.NotFoundException, and fails if none does.
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        });
    }

    @Test
    @Config(application = MyApp.class)
    public void aSavedBlobGetsItsContentFromThePageAndIsListed() throws Exception {
        // MainActivity.onCreate finds the message container in its NPFog-hidden layout.
        activity.snackBarContainer = new android.widget.FrameLayout(activity);
        TabWebView tab = new TabModel(activity, url("/page"), false).createWebView();
        // The file starts empty, so the content checked later can only come from the page's
        // chunks.
        File file = new File(activity.getExternalFilesDir(null), "clip.txt");
        new FileOutputStream(file).close();
        // The blob save prompt made the file; the page is asked for the blob's content.
        new TabRestorer(tab.getMyDownloadListener(), "blob:http://127.0.0.1/4f1c", null, (byte) 6)
                .onUriReceived(Uri.fromFile(file));
        TestSupport.awaitSingleThread();
        // The message shown before the page's script is NPFog-hidden: the limit of what the code
        // shows. The script is given the transfer's token; the test stands in for the script.
        assertThrows(Resources.NotFoundException.class, ShadowLooper::idleMainLooper);
        // pending holds the transfers in progress; its first key is the token of this save, the
        // only one begun.
        String token = BlobDownloadBridge.pending.keys().nextElement();
        BlobDownloadBridge page = (BlobDownloadBridge) shadowOf(tab).getJavascriptInterface("ScrollBlobDownloadBridge");
        // Each chunk is base64 text appended in order. Both are accepted, and finishing writes the
        // joined bytes into the file.
        assertTrue(page.appendBlobChunk(token, "aGVsbG8g"));
        assertTrue(page.appendBlobChunk(token, "d29ybGQ="));
        page.finishBlobDownload(token);
        assertEquals("hello world", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));

        // The file is listed as a finished download.
        AtomicReference<List<DownloadItem>> listed = new AtomicReference<>();
        // The download list's results are observed, and the looper is run until they arrive, at
        // most 250 rounds with a 20 ms sleep each.
        ScreenState.getFetchInstance().observeResults(items -> listed.set((List<DownloadItem>) items));
        for (int i = 0; i < 250 && listed.get() == null; i++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (Resources.NotFoundException hiddenText) {
                // A running download service's notification of the new download is NPFog-hidden.
            }
            Thread.sleep(20);
        }
        // The saved file is found by its file URI among whatever downloads are listed.
        DownloadItem item = listed.get().stream().filter(d -> d.file.equals(Uri.fromFile(file).toString())).findFirst().get();
        assertEquals(DownloadStatus.COMPLETED, item.status);
        // The size is the 11 bytes of the finished content.
        assertEquals(11L, item.totalBytes);
        assertEquals("clip.txt", item.extras.getString("KEY_DOWNLOAD_FILE_NAME"));
    }

    @Test
    @Config(application = MyApp.class)
    public void aBlobSaveThatFailsLeavesNoFile() throws Exception {
        TabWebView tab = new TabModel(activity, url("/page"), false).createWebView();
        File file = new File(activity.getExternalFilesDir(null), "clip.txt");
        new FileOutputStream(file).close();
        new TabRestorer(tab.getMyDownloadListener(), "blob:http://127.0.0.1/4f1c", null, (byte) 6)
                .onUriReceived(Uri.fromFile(file));
        TestSupport.awaitSingleThread();
        String token = BlobDownloadBridge.pending.keys().nextElement();
        BlobDownloadBridge page = (BlobDownloadBridge) shadowOf(tab).getJavascriptInterface("ScrollBlobDownloadBridge");
        // A bad chunk: the page's script is told the write failed and gives the save up.
        assertTrue(page.appendBlobChunk(token, "aGVsbG8g"));
        // The malformed chunk is refused with false, which is how the page's script learns that
        // the write failed.
        assertFalse(page.appendBlobChunk(token, "a="));
        // The page then reports the failure, and the file made for the save is deleted.
        page.failBlobDownload(token, "write_error");
        assertFalse(file.exists());
    }

    /** A data: link is saved with the bytes its escapes stand for (here Latin-1, as escape() writes it). */
    @Test
    public void aDataLinkIsSavedWithTheBytesItsEscapesStandFor() throws Exception {
        // The escapes are written as the bytes they name: E9 and 80 go out raw, not re-encoded
        // from the declared charset.
        File file = saveDataLink("data:text/csv;charset=windows-1252,caf%E9;%801", "prices.csv");
        assertArrayEquals(new byte[] {'c', 'a', 'f', (byte) 0xE9, ';', (byte) 0x80, '1'}, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    /** A stray '%' stays as written; the escapes around it still stand for their bytes. */
    @Test
    public void aDataLinkWithAStrayPercentStillHasItsEscapesDecoded() throws Exception {
        // %25 becomes a single '%', while "%)" is no valid escape and stays as written. The é
        // comes from %E9, hence the Latin-1 expected bytes.
        File file = saveDataLink("data:text/plain,50%25 off caf%E9 (100%)", "offer.txt");
        assertArrayEquals("50% off caf\u00e9 (100%)".getBytes("ISO-8859-1"), java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDataLinkSaveThatFailsLeavesNoFile() throws Exception {
        // A one-character base64 payload cannot be decoded, so the save fails and the empty file
        // made for it is removed.
        assertFalse(saveDataLink("data:text/plain;base64,a", "notes.txt").exists());
    }

    /** The file the download confirmation made for a data: link of a page, once the save has written the link into it. */
    private File saveDataLink(String link, String name) throws Exception {
        TabWebView tab = new TabModel(activity, url("/page"), false).createWebView();
        File file = new File(activity.getExternalFilesDir(null), name);
        new FileOutputStream(file).close();
        // The callback is built for the tab's listener and the link, then handed the file's URI as
        // if the user had picked it in the confirmation.
        new DownloadUriCallback(tab.getMyDownloadListener(), link, false, null, null, new LinkedHashMap())
                .onUriReceived(Uri.fromFile(file));
        // The write runs on the single-thread executor, and waiting for it makes the file's
        // contents final before they are read.
        TestSupport.awaitSingleThread();
        return file;
    }

    /** A download in the shared Downloads is a media store row: its rename sets the row's name. */
    @Test
    @Config(application = MyApp.class)
    public void aMediaStoreDownloadIsRenamedThroughItsDisplayNameAndAFailureIsTold() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "q3 report.csv");
        // The row is inserted into the media store's Downloads, and its content URI becomes the
        // download's file.
        Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, row);
        DownloadItem item = new DownloadItem();
        item.id = 14;
        item.file = uri.toString();
        DownloadListAdapter list = new DownloadListAdapter(activity);
        // updateItem puts the item into the list, so allItems holds it at index 0.
        list.updateItem(item);
        DownloadItem[] sheet = {item};
        // The new name typed in the download's edit popup, twice from the same popup.
        for (String name : new String[] {"q3 draft.csv", "q3 final.csv"}) {
            // Both renames use the same one-element array, so the second acts on whatever the
            // first left there.
            new MultiActionListener(list, sheet, (byte) 18).onResult(name);
            // The rename runs on the single-thread executor and posts its result to the main thread.
            TestSupport.awaitSingleThread();
            ShadowLooper.idleMainLooper();
        }
        // The media store row now carries the second name, read back as its display name.
        assertEquals("q3 final.csv", CommonUtils.getDisplayName(activity, uri));
        DownloadItem renamed = (DownloadItem) list.allItems.get(0);
        // Renaming keeps the same content URI; only the name in the item's extras changes.
        assertEquals(item.file, renamed.file);
        assertEquals("q3 final.csv", renamed.extras.getString("KEY_DOWNLOAD_FILE_NAME"));
        // No toast was shown, so both renames succeeded.
        assertNull(ShadowToast.getLatestToast());

        // The row went elsewhere: the list keeps its name and the user is told.
        activity.getContentResolver().delete(uri, null, null);
        // With the row deleted, this rename has nothing to act on and fails.
        new MultiActionListener(list, sheet, (byte) 18).onResult("q4.csv");
        TestSupport.awaitSingleThread();
        ShadowLooper.idleMainLooper();
        // The list still shows the last good name, and exactly one toast tells the user of the
        // failure.
        assertEquals("q3 final.csv", ((DownloadItem) list.allItems.get(0)).extras.getString("KEY_DOWNLOAD_FILE_NAME"));
        assertEquals(1, ShadowToast.shownToastCount());
        // The row is gone: the rename fails at once instead of trying other names.
        assertTrue(ShadowLog.getLogsForTag("DownloadRename").get(0).throwable instanceof java.io.FileNotFoundException);
    }

    /** The list's search (AdapterFilter kind 3 sets its text) finds a renamed download by its new name only. */
    @Test
    @Config(application = MyApp.class)
    public void aRenamedDownloadIsSearchedByItsNewName() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "alpha notes.txt");
        DownloadItem item = new DownloadItem();
        item.file = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, row).toString();
        item.extras.values.put("KEY_DOWNLOAD_FILE_NAME", "alpha notes.txt");
        DownloadListAdapter list = new DownloadListAdapter(activity);
        list.updateItem(item);
        // filterText is the search text, and refresh applies it to the list.
        list.filterText = "alpha";
        list.refresh();
        assertEquals(1, list.getItemCount());
        new MultiActionListener(list, new DownloadItem[] {item}, (byte) 18).onResult("beta.txt");
        TestSupport.awaitSingleThread();
        ShadowLooper.idleMainLooper();
        // After the rename the item's name no longer contains alpha, so the same search finds
        // nothing.
        assertEquals(0, list.getItemCount());
        list.filterText = "beta";
        list.refresh();
        // Searching for beta finds the item, so the search reads the name the rename stored in the
        // extras.
        assertEquals(1, list.getItemCount());
    }

    @Test
    public void theDeleteConfirmationRemovesTheDownloadAndItsFileWhenTicked() throws Exception {
        // The sheet's message and confirm button are NPFog-hidden (MultiActionHandler); the
        // confirm button's own work reads the layout's withFile box.
        DownloadListAdapter list = new DownloadListAdapter(activity);
        // Two plain files are set up: kept, with id 11 and the box unticked, and gone, with id 12
        // and the box ticked.
        File kept = new File(activity.getExternalFilesDir(null), "kept.bin");
        File gone = new File(activity.getExternalFilesDir(null), "gone.bin");
        new FileOutputStream(kept).close();
        new FileOutputStream(gone).close();
        for (File file : new File[] {kept, gone}) {
            DownloadItem item = new DownloadItem();
            item.id = file == kept ? 11 : 12;
            item.file = Uri.fromFile(file).toString();
            View sheet = LayoutInflater.from(activity).inflate(R.layout.download_delete_confirm, null);
            ((CheckBox) sheet.findViewById(R.id.withFile)).setChecked(file == gone);
            // The confirm click asks the download service to remove the record, and deletes the
            // file only when withFile is ticked.
            new BackupConfirmListener(activity, list, new DownloadItem[] {item}, sheet, (byte) 2).onClick(sheet);

            // The started service is read from the activity's shadow: each click starts one remove
            // action carrying the item's id.
            Intent remove = shadowOf(activity).getNextStartedService();
            assertEquals(OHDownloadService.class.getName(), remove.getComponent().getClassName());
            assertEquals("KEY_ACTION_REMOVE_DOWNLOAD", remove.getAction());
            assertEquals(item.id, remove.getIntExtra("KEY_DOWNLOAD_ID", -1));
        }
        // Only the ticked download's file is gone.
        assertTrue(kept.exists());
        assertFalse(gone.exists());

        // A download in the shared Downloads is a media store row: its file goes with the row.
        DownloadItem shared = new DownloadItem();
        shared.file = "content://media/external/downloads/13";
        View sheet = LayoutInflater.from(activity).inflate(R.layout.download_delete_confirm, null);
        ((CheckBox) sheet.findViewById(R.id.withFile)).setChecked(true);
        new BackupConfirmListener(activity, list, new DownloadItem[] {shared}, sheet, (byte) 2).onClick(sheet);
        // For a content URI the file is removed through the content resolver, whose deleted URIs
        // hold exactly the shared row.
        assertEquals(List.of(Uri.parse(shared.file)), shadowOf(activity.getContentResolver()).getDeletedUris());
    }
}
