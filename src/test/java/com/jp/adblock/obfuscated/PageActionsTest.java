/*
 * Robolectric tests that drive one tab's page actions: back and forward, desktop site, reader mode
 * and its text size, find in page, text zoom, saving a page as an archive, and titling local
 * pages. Each test works on the TabWebView that setUp builds from a TabModel. It calls
 * MainMenuManager.handleTabAction, or the listener classes the menu would install, and then reads
 * what the WebView shadow recorded (goBack, reload, evaluated JavaScript) or the tab's settings.
 * SitePrefsStore and MyPrefMgr are static and shared between tests, so a test that changes them
 * sets them back to SitePrefs.NONE or false. PickedDocuments is registered as a documents provider
 * so that failed saves can be seen through its delete calls.
 */
package com.jp.adblock.obfuscated;

import static com.jp.adblock.obfuscated.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.webkit.WebBackForwardList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The page actions of the main menu (MainMenuManager.handleTabAction) on one tab. MainMenuManager
 * needs MyApp; MainActivity is created but not started, since its onCreate stops at the
 * NPFog-hidden layout. The find and text zoom bars stop at NPFog-hidden view ids, so their
 * listeners are driven on the tab directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    private MainActivity activity;
    private MainMenuManager menu;
    /**
     * The tab under test. The desktop-site test replaces it with the view recreated after a
     * discard, so later steps in that test read the new view.
     */
    private TabWebView tab;

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        TestSupport.keepCrashesInsteadOfExiting();
    }

    @Before
    public void setUp() {
        // get() without create(), so MainActivity.onCreate never runs and the activity has no
        // layout or tab manager.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        menu = new MainMenuManager(activity);
        // The third argument is the private-tab flag (PageBridgesTest passes it as incognito), so
        // this is a normal tab on the first page.
        tab = new TabModel(activity, "https://example.org/a", false).createWebView();
    }

    @Test
    public void backAndForwardFromTheMenuMoveThroughTheTabsHistory() {
        // With an empty history there is nowhere to go back to, and handleTabAction must not call
        // goBack at all.
        menu.handleTabAction(tab, "back", false);
        assertEquals(0, shadowOf(tab).getGoBackInvocations());

        // The engine records each page the tab visits.
        shadowOf(tab).pushEntryToHistory("https://example.org/a");
        shadowOf(tab).pushEntryToHistory("https://example.org/b");
        shadowOf(tab).pushEntryToHistory("https://example.org/c");
        // The three entries leave the current index at 2. Back, back, forward moves it 2 to 1 to 0
        // to 1, which is why the list below stands at index 1 on the second page.
        menu.handleTabAction(tab, "back", false);
        menu.handleTabAction(tab, "back", false);
        menu.handleTabAction(tab, "forward", false);
        assertEquals(2, shadowOf(tab).getGoBackInvocations());
        assertEquals(1, shadowOf(tab).getGoForwardInvocations());

        // The list the back/forward sheet shows (TabManager.showHistoryList).
        WebBackForwardList list = tab.copyBackForwardList();
        assertEquals(3, list.getSize());
        assertEquals(1, list.getCurrentIndex());
        assertEquals("https://example.org/b", list.getCurrentItem().getUrl());
        // At index 1 of 3 there is a page on each side, so both directions are open.
        assertTrue(tab.canGoBack() && tab.canGoForward());
    }

    @Test
    public void desktopSiteSwitchesTheUserAgentForTheTabOrTheSite() {
        // One press sets both the view's user agent and the model's desktopSite flag, then reloads
        // once so the page is fetched with the new agent.
        menu.handleTabAction(tab, "desktop_site", false);
        assertTrue(tab.isDesktopUserAgent());
        assertTrue(tab.getMyTabModel().desktopSite);
        assertEquals(1, shadowOf(tab).getReloadInvocations());

        // A discarded tab comes back in desktop mode.
        TabModel model = tab.getMyTabModel();
        // discard drops the WebView and getOrCreateWebView builds a new one. The recreated view is
        // in desktop mode only because model.desktopSite outlived the discard.
        model.discard(false);
        tab = model.getOrCreateWebView();
        assertTrue(tab.isDesktopUserAgent());

        // On the recreated view the same action turns the tab-level setting off again.
        menu.handleTabAction(tab, "desktop_site", false);
        assertFalse(tab.isDesktopUserAgent());
        assertFalse(model.desktopSite);

        // A site with its own desktop setting has that setting switched instead.
        String site = UrlUtils.siteKey(tab.getUrl());
        // The stored desktopSite value OFF is an explicit site choice. The press therefore flips
        // the stored value to ON, and the view follows into desktop mode.
        SitePrefsStore.setPrefs(site, SitePrefs.copy$default(SitePrefs.NONE, 0, false, SitePrefs.OFF, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32763), false);
        menu.handleTabAction(tab, "desktop_site", false);
        assertEquals(SitePrefs.ON, SitePrefsStore.getPrefs(site, false).desktopSite);
        assertTrue(tab.isDesktopUserAgent());
        // Set back to NONE because SitePrefsStore is shared with the other tests.
        SitePrefsStore.setPrefs(site, SitePrefs.NONE, false);

        // With desktop sites asked for app-wide, a new tab opens in desktop mode.
        MyPrefMgr.setAlwaysRequestDesktopSite(true);
        // The preference is on when this WebView is created, so the new tab starts in desktop
        // mode. It is turned off again at once because MyPrefMgr is static.
        assertTrue(new TabModel(activity, "https://example.org/b", false).createWebView().isDesktopUserAgent());
        MyPrefMgr.setAlwaysRequestDesktopSite(false);
    }

    @Test
    public void readerModeRunsTheBundledReadabilityAndTheMenuLeavesItAgain() {
        menu.handleTabAction(tab, "reader_mode", false);
        // The menu evaluates one script: the bundled Readability source first, then a parse of a
        // cloned document. Its result comes back through the callback that the shadow keeps.
        String script = shadowOf(tab).getLastEvaluatedJavascript();
        assertTrue(script.startsWith(ReaderModeHelper.loadReadabilityScript(tab)));
        assertTrue(script.contains("function Readability("));
        assertTrue(script.contains("new Readability(document.cloneNode(true)).parse()"));

        // No article: the page stays as it is.
        shadowOf(tab).getLastEvaluatedJavascriptCallback().onReceiveValue("\"null\"");
        // The result arrives JSON-quoted, as evaluateJavascript delivers strings. The quoted text
        // null means there was no article, so the flag stays false.
        assertFalse(tab.inReaderMode);
        // An article was shown over the page: the menu's next press leaves reader mode.
        shadowOf(tab).getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertTrue(tab.inReaderMode);
        // While inReaderMode is true the same action runs the leave script instead of parsing
        // again, and it clears the flag.
        menu.handleTabAction(tab, "reader_mode", false);
        assertTrue(shadowOf(tab).getLastEvaluatedJavascript().contains("getElementById('__scrollReaderMode__')"));
        assertFalse(tab.inReaderMode);
    }

    @Test
    public void readerModeShowsTheTextSizeItKeepsAndLeavingBringsBackTheSites() {
        // The site's own zoom, as a page load of the tab sets it; the reader's, as the zoom bar kept it.
        String site = UrlUtils.siteKey(tab.getUrl());
        SitePrefsStore.setPrefs(site, SitePrefs.copy$default(SitePrefs.NONE, 120, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32766), false);
        // Worked values: the site and the tab are at 120 and the reader keeps 150. Entering shows
        // 150, and leaving brings back the site's 120, not the reader's 150.
        tab.getSettings().setTextZoom(120);
        MyPrefMgr.saveReaderTextScale(150);
        menu.handleTabAction(tab, "reader_mode", false);
        shadowOf(tab).getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertEquals(150, tab.getSettings().getTextZoom());
        menu.handleTabAction(tab, "reader_mode", false);
        assertEquals(120, tab.getSettings().getTextZoom());
        SitePrefsStore.setPrefs(site, SitePrefs.NONE, false);
    }

    /** A page starting in the shown tab is reloaded only to switch to its site's desktop setting, never after a POST. */
    @Test
    public void aPageStartedInTheShownTabIsReloadedOnlyForItsSitesDesktopSettingAndNotAfterAPost() {
        // A set-up plain Activity gives the tab a window, while MainActivity itself stays without
        // a layout.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(tab);
        tab.currentVisibleTab = true;
        // Marked as already started, so the start ends before the UI updates that need the tab manager.
        tab.myWebViewClient.lastStartedUrl = "https://example.org/b";
        tab.myWebViewClient.onPageStarted(tab, "https://example.org/b", null);
        // Idling the main looper runs anything onPageStarted posted, so a reload it queued would
        // already be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // With no site desktop setting, nothing is reloaded.
        assertEquals(0, shadowOf(tab).getReloadInvocations());

        String site = UrlUtils.siteKey(tab.getUrl());
        // The site now asks for desktop, which differs from the tab's mobile agent.
        SitePrefsStore.setPrefs(site, SitePrefs.copy$default(SitePrefs.NONE, 0, false, SitePrefs.ON, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32763), false);
        // The answer to a POST, as shouldInterceptRequest marks it, is not loaded again.
        tab.mainFramePost = true;
        tab.myWebViewClient.onPageStarted(tab, "https://example.org/b", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Still zero, because mainFramePost blocks the reload even though the agent differs.
        assertEquals(0, shadowOf(tab).getReloadInvocations());
        tab.mainFramePost = false;
        // The same start without the POST flag switches the agent and reloads exactly once.
        tab.myWebViewClient.onPageStarted(tab, "https://example.org/b", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset before the asserts, so a failing assert cannot leave this site setting behind for
        // later tests.
        SitePrefsStore.setPrefs(site, SitePrefs.NONE, false);
        assertTrue(tab.isDesktopUserAgent());
        assertEquals(1, shadowOf(tab).getReloadInvocations());
    }

    @Test
    public void findInPageCountsMatchesFromOne() {
        // handleTabAction("find_on_page") sets this listener on the tab, then stops at the find
        // bar's NPFog-hidden buttons.
        TextView result = new TextView(activity);
        // onFindResultReceived gets the zero-based active match and the total. Index 0 of 3 shows
        // as 1 / 3, and zero matches show as 0 / 0 rather than 1 / 0.
        FindResultListener listener = new FindResultListener(result);
        listener.onFindResultReceived(0, 3, true);
        assertEquals("1 / 3", result.getText().toString());
        listener.onFindResultReceived(0, 0, true);
        assertEquals("0 / 0", result.getText().toString());

        // The typed query is searched and kept for the next time the find bar opens.
        EditText query = new EditText(activity);
        // setText fires the watcher on the same thread, so findQuery already holds the query on
        // the next line.
        query.addTextChangedListener(new FindTextWatcher(tab, (byte) 5));
        query.setText("news");
        assertEquals("news", MainMenuManager.findQuery);
    }

    /** A page starting in a tab behind the shown one leaves the shown tab's find bar open; its own page start closes it. */
    @Test
    public void theFindBarClosesOnlyForAPageStartedInTheShownTab() {
        // The activity's layout would normally supply bottomBar. A bare FrameLayout takes the find
        // bar here so its removal can be counted.
        activity.bottomBar = new android.widget.FrameLayout(activity);
        // As handleTabAction("find_on_page") adds the bar, before it stops at the bar's hidden ids.
        menu.inflateIntoGroup(null, com.oh.bro.R.layout.find_on_page);
        tab.currentVisibleTab = true;
        TabWebView behind = new TabModel(activity, "https://example.org/b", false).createWebView();
        // Each start goes on to the tab manager, built only after MainActivity's hidden layout.
        org.junit.Assert.assertThrows(NullPointerException.class,
                () -> behind.myWebViewClient.onPageStarted(behind, "https://example.org/b", null));
        assertEquals(1, activity.bottomBar.getChildCount());
        // The shown tab's own start removes the bar before it, too, reaches the missing tab
        // manager.
        org.junit.Assert.assertThrows(NullPointerException.class,
                () -> tab.myWebViewClient.onPageStarted(tab, "https://example.org/c", null));
        assertEquals(0, activity.bottomBar.getChildCount());
    }

    @Test
    public void textZoomStepsByTenWithinFiftyAndTwoHundredAndResetsToTheAppScale() {
        // The reset step reads this app scale.
        MyPrefMgr.setGlobalTextScale(120);
        Button label = new Button(activity);
        // Worked steps: byte 1 steps up, so the first click lands on 110. From 55 a step down
        // would give 45 and is held at 50. From 195 a step up would give 205 and is held at 200.
        // Byte 2 ignores the current zoom and takes the app scale, 120. The label shows the value
        // followed by " %".
        new TextZoomClickListener(menu, tab, label, (byte) 1).onClick(label);
        assertEquals(110, tab.getSettings().getTextZoom());
        assertEquals("110 %", label.getText().toString());
        tab.getSettings().setTextZoom(55);
        new TextZoomClickListener(menu, tab, label, (byte) 0).onClick(label);
        assertEquals(50, tab.getSettings().getTextZoom());
        tab.getSettings().setTextZoom(195);
        new TextZoomClickListener(menu, tab, label, (byte) 1).onClick(label);
        assertEquals(200, tab.getSettings().getTextZoom());
        new TextZoomClickListener(menu, tab, label, (byte) 2).onClick(label);
        assertEquals(120, tab.getSettings().getTextZoom());
        assertEquals("120 %", label.getText().toString());
    }

    @Test
    public void savePageAsksForADocumentAndCopiesTheArchiveIntoIt() throws Exception {
        // The save asks the system for a new document through startActivityForResult. Robolectric
        // records that request instead of showing a picker.
        new SaveHtmlTask(tab, (byte) 1).run();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals("multipart/related", request.intent.getType());
        String name = request.intent.getStringExtra(Intent.EXTRA_TITLE);
        // The suggested name joins the host and the path with a space and adds .mht. Host
        // example.org and path /a give example.org a.mht.
        assertEquals("example.org a.mht", name);

        // The chosen document goes to ExportCallback, which asks the engine for the archive.
        Uri document = Uri.parse("content://com.example.documents/document/7");
        // Handing the result back reaches ExportCallback. The engine's answer to it is then given
        // by hand through ArchiveCallback below.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(document));

        // The engine's answer: where it wrote the archive. It is copied into the document.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The resolver shadow hands out this stream when the document is opened for writing, so
        // the copy lands in saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);
        File archive = new File(activity.getCacheDir(), "page.mht");
        Files.write(archive.toPath(), "MIME-Version: 1.0".getBytes(StandardCharsets.UTF_8));
        new ArchiveCallback(activity, tab, document, tab.getUrl()).onReceiveValue(archive.getPath());
        // The copy runs off the test thread. The archive file is gone once the copy is done, so
        // its disappearance is the signal to read saved.
        waitFor(() -> !archive.exists());
        assertEquals("MIME-Version: 1.0", saved.toString("UTF-8"));
    }

    /** A save whose archive the engine could not write, or that could not be copied, leaves no empty document. */
    @Test
    public void aFailedPageSaveRemovesTheDocumentItMade() throws Exception {
        // Registers PickedDocuments under the authority these URIs use, so DocumentsContract calls
        // on them reach its call method.
        PickedDocuments documents = Robolectric.setupContentProvider(PickedDocuments.class, "com.example.documents");
        Uri unwritten = Uri.parse("content://com.example.documents/document/8");
        // A null path means the engine wrote no archive. The document is deleted before
        // onReceiveValue returns, as the assert right after it shows.
        new ArchiveCallback(activity, tab, unwritten, tab.getUrl()).onReceiveValue(null);
        assertEquals(java.util.List.of(unwritten), documents.deleted);
        Uri uncopied = Uri.parse("content://com.example.documents/document/9");
        // The path names a file that does not exist, so the copy fails on its background thread;
        // hence the wait rather than an immediate assert.
        new ArchiveCallback(activity, tab, uncopied, tab.getUrl()).onReceiveValue(new File(activity.getCacheDir(), "gone.mht").getPath());
        waitFor(() -> documents.deleted.contains(uncopied));
    }

    /** A page saved over a picked document that held a longer page keeps nothing of that page. */
    @Test
    public void aPageSavedOverALongerDocumentKeepsNothingOfIt() throws Exception {
        PickedDocuments documents = Robolectric.setupContentProvider(PickedDocuments.class, "com.example.documents");
        Uri document = Uri.parse("content://com.example.documents/document/12");
        // The provider's file starts with older, longer text. The 17-byte archive written in mode
        // w would leave the old bytes after byte 17, so the assert passes only if the document is
        // opened so that it is emptied first.
        Files.write(documents.file(document).toPath(), "MIME-Version: 1.0 of an older, longer page".getBytes(StandardCharsets.UTF_8));
        File archive = new File(activity.getCacheDir(), "page.mht");
        Files.write(archive.toPath(), "MIME-Version: 1.0".getBytes(StandardCharsets.UTF_8));
        new ArchiveCallback(activity, tab, document, tab.getUrl()).onReceiveValue(archive.getPath());
        waitFor(() -> !archive.exists());
        assertEquals("MIME-Version: 1.0", new String(Files.readAllBytes(documents.file(document).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * A documents app's picked documents: each is there until DocumentsContract deletes it. Like
     * a DocumentsProvider, it refuses ContentResolver.delete, and it opens a document's file as
     * the storage provider does: "w" writes over what the file held, only "wt" empties it.
     */
    public static class PickedDocuments extends ContentProvider {
        /**
         * Filled by call when a deleteDocument request arrives. It is copy-on-write because the
         * copy thread adds to it while the test thread reads it in waitFor.
         */
        public final List<Uri> deleted = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract.deleteDocument reaches a provider through call, with this method
            // name and the document's URI in the extras.
            if ("android:deleteDocument".equals(method)) {
                deleted.add(extras.getParcelable("uri", Uri.class));
            }
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers the asked columns with one row of nulls while the document exists and with
            // no rows once it is deleted. An existence check through query sees a deleted document
            // as gone.
            MatrixCursor rows = new MatrixCursor(projection);
            if (!deleted.contains(uri)) {
                rows.addRow(new Object[projection.length]);
            }
            return rows;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Throws, so only a deletion through DocumentsContract's call is counted in deleted.
            throw new UnsupportedOperationException("Delete not supported");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the caller's mode string into open flags. The mode the save code
            // asks for therefore decides whether stale bytes remain, as the longer-document test
            // checks.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        public File file(Uri uri) {
            // Each document is a file in the cache directory named after the URI's last segment:
            // document/12 becomes document-12.
            return new File(getContext().getCacheDir(), "document-" + uri.getLastPathSegment());
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A saved HTML page opened from another app is titled as the page shows its title. */
    @Test
    public void aLocalPageIsTitledWithItsTitlesEntitiesDecoded() {
        Uri page = Uri.parse("content://com.example.documents/document/10");
        shadowOf(activity.getContentResolver()).registerInputStream(page, new ByteArrayInputStream(
                "<html><head><title>Tom &amp; Jerry &#8211; Caf\u00e9</title>".getBytes(StandardCharsets.UTF_8)));
        // The named entity &amp;, the numeric entity &#8211; and the raw UTF-8 é must come out as
        // &, an en dash and é.
        assertEquals("Tom & Jerry \u2013 Caf\u00e9", LocalPagesUtils.INSTANCE.queryTitle(activity, page));
    }

    /** A web archive saved from a page without a title does not take its next header as the title. */
    @Test
    public void aLocalArchiveWithAnEmptySubjectIsNotTitledByItsDate() {
        Uri page = Uri.parse("content://com.example.documents/document/11");
        // The empty Subject is followed by the Date line. That line starts without whitespace, so
        // it is a new header and not a folded continuation of the subject. The title therefore
        // comes from the HTML part's title element.
        shadowOf(activity.getContentResolver()).registerInputStream(page, new ByteArrayInputStream(
                ("From: <Saved by WebKit>\r\nSubject: \r\nDate: Tue, 17 Oct 2023 05:32:02 -0000\r\nMIME-Version: 1.0\r\n"
                        + "Content-Type: multipart/related; boundary=\"b\"\r\n\r\n--b\r\nContent-Type: text/html\r\n\r\n"
                        + "<html><head><title>Notes</title>").getBytes(StandardCharsets.UTF_8)));
        assertEquals("Notes", LocalPagesUtils.INSTANCE.queryTitle(activity, page));
    }

    /** Chrome saves a title that is not plain ASCII as an encoded word, folded where a line gets long. */
    @Test
    public void aLocalArchiveIsTitledWithItsEncodedSubjectDecoded() {
        Uri page = Uri.parse("content://com.example.documents/document/13");
        // Two encoded words, the second on a continuation line that starts with a space. The
        // decoded bytes must be joined before they are read as UTF-8: =C3 from the first word and
        // =A9 from the second form one é, and =20 is a space.
        shadowOf(activity.getContentResolver()).registerInputStream(page, new ByteArrayInputStream(
                ("From: <Saved by Blink>\r\nSubject: =?utf-8?Q?Caf=C3?=\r\n =?utf-8?Q?=A9=20du=20monde?=\r\n"
                        + "Date: Tue, 17 Oct 2023 05:32:02 -0000\r\n").getBytes(StandardCharsets.UTF_8)));
        assertEquals("Caf\u00e9 du monde", LocalPagesUtils.INSTANCE.queryTitle(activity, page));
    }
}
