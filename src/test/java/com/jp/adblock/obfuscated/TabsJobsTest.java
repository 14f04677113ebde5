/*
 * Tests tab behaviour without MainActivity's full setup. The activity is built but never created,
 * and TabManager and several controllers are made through sun.misc.Unsafe.allocateInstance, with
 * only the fields each test needs set by reflection. Many tests drive one listener or task
 * directly and catch the NullPointerException or Resources.NotFoundException thrown once the code
 * reaches views these partial objects lack. They then assert on the tab lists, files and
 * preferences changed before that point. Background work is awaited by polling with
 * TestSupport.waitFor, by ShadowLooper.idleMainLooper, or by TestSupport.awaitSingleThread.
 */
package com.jp.adblock.obfuscated;

import static com.jp.adblock.obfuscated.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.res.Resources;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.Progress;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.MyD.MyMainLayout;

import io.objectbox.BoxStore;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tab jobs below MainActivity's views: TabManager itself is built only in onCreate after the
 * NPFog-hidden layout (and its constructor reads NPFog-hidden drawables), so these tests drive
 * the classes it joins: TabModel, TabWebView and its clients, the tab history, RecentlyClosedTabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabsJobsTest {

    /**
     * A fresh activity for each test, built by Robolectric but never taken through onCreate.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Initialised before the activity is built, so every preference read or written through
        // MyPrefMgr has an instance to use.
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        // Created as Android creates it; onCreate would stop at the hidden layout.
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @Test
    public void addressBarTextOpensAsUrlOrSearchInTheCurrentTabAndInANewTab() {
        // Both engines are set explicitly, so the expected search URLs below do not depend on
        // defaults.
        MyPrefMgr.setSearchEngine("DuckDuckGo");
        MyPrefMgr.setPrivateSearchEngine("Bing");
        TabWebView current = new TabModel(activity, "https://example.org/", false).createWebView();
        // createWebView is expected to load the model's url at once; the shadow records the last
        // url passed to loadUrl.
        assertEquals("https://example.org/", shadowOf(current).getLastLoadedUrl());

        // submitUrlFromInput: the bar's text, normalized for the tab, loads in the current tab.
        current.loadUrl(UrlNavigationHelper.normalizeUrl("  example.com/news \n", true, current.incognito));
        assertEquals("http://example.com/news", shadowOf(current).getLastLoadedUrl());
        current.loadUrl(UrlNavigationHelper.normalizeUrl("HTTPS://Example.com/a", true, current.incognito));
        assertEquals("https://Example.com/a", shadowOf(current).getLastLoadedUrl());
        current.loadUrl(UrlNavigationHelper.normalizeUrl("cats & dogs", true, current.incognito));
        // Text with spaces is a search: spaces become + and & becomes %26 in the DuckDuckGo query.
        assertEquals("https://duckduckgo.com/?q=cats+%26+dogs", shadowOf(current).getLastLoadedUrl());

        // A private tab searches with the private engine.
        TabWebView privateTab = new TabModel(activity, "https://example.org/", true).createWebView();
        privateTab.loadUrl(UrlNavigationHelper.normalizeUrl("cats", true, privateTab.incognito));
        // The private tab's incognito flag makes normalizeUrl use the private engine, Bing,
        // instead of DuckDuckGo.
        assertEquals("https://www.bing.com/search?q=cats", shadowOf(privateTab).getLastLoadedUrl());

        // loadNewTab: a new tab's model is made with the normalized text and its web view loads it.
        TabModel newTab = new TabModel(activity, UrlNavigationHelper.normalizeUrl("weather today", true, false), false);
        TabWebView newView = newTab.createWebView();
        // The web view points back to the model that created it.
        assertSame(newTab, newView.getMyTabModel());
        assertEquals("https://duckduckgo.com/?q=weather+today", shadowOf(newView).getLastLoadedUrl());
        // The subtitle is the host of the search url that was loaded.
        assertEquals("duckduckgo.com", newTab.getSubtitle());
    }

    @Test
    public void switchingAndClosingTabsFollowsTheTabHistoryAndDiscardedTabsComeBack() {
        TabModel a = new TabModel(activity, "https://a.example/", false);
        TabModel b = new TabModel(activity, "https://b.example/", false);
        TabModel c = new TabModel(activity, "https://c.example/", false);
        ArrayList<TabModel> tabs = new ArrayList<>(Arrays.asList(a, b, c));
        NavigationHistory2 history = new NavigationHistory2();
        for (TabModel shown : tabs) {
            // Each tab gets a web view before its entry is recorded, as a shown tab would have
            // one.
            shown.getOrCreateWebView();
            TabManager.recordHistoryEntry(history, tabs, shown);
        }
        // Recording c again right after itself adds no second entry, so the history stays a, b, c.
        TabManager.recordHistoryEntry(history, tabs, c);
        assertEquals(Arrays.asList(a.getUid(), b.getUid(), c.getUid()), history.entries);

        // switchAdjacentTabByHistory: back goes to the tab shown before, forward returns.
        GestureCallback open = new GestureCallback(tabs, (byte) 13);
        // Each call steps one entry back from the current position, and the position moves with
        // it: the second identical call lands on a, not b.
        assertSame(b, TabManager.findTabByKey(history.findNext(-1, open, true), tabs));
        assertSame(a, TabManager.findTabByKey(history.findNext(-1, open, true), tabs));
        // a is the first entry, so there is nothing further back and null is expected.
        assertNull(history.findNext(-1, open, false));

        // Closing b drops it from the history, so forward from a goes to c.
        tabs.remove(b);
        // destroyTab runs after b has left the list; recording a again then leaves a and c, so one
        // step forward from a is c.
        TabManager.destroyTab(b);
        TabManager.recordHistoryEntry(history, tabs, a);
        assertSame(c, TabManager.findTabByKey(history.findNext(1, new GestureCallback(tabs, (byte) 13), true), tabs));

        // Low memory: a hidden tab gives up its web view, keeping its page; showing it makes a new one.
        a.webView.setCurrentVisibleTab(false);
        // c is marked visible and so must not be discardable; a is hidden and may give up its web
        // view.
        c.webView.setCurrentVisibleTab(true);
        assertFalse(c.isDiscardable());
        // discard(false) returns true once the view is released; the model still holds the url, so
        // the page can be loaded again.
        assertTrue(a.isDiscardable() && a.discard(false));
        assertNull(a.webView);
        assertEquals("https://a.example/", a.getUrl());
        // A new view is built for the discarded tab and loads the kept url.
        TabWebView again = a.getOrCreateWebView();
        assertEquals("https://a.example/", shadowOf(again).getLastLoadedUrl());

        // A lone fresh home tab counts as blank, so reopened tabs take its place.
        assertTrue(TabManager.isBlankTab(new TabModel(activity, TabManager.getHomePageUrl(), false).createWebView().getMyTabModel()));
        // A tab on any other page is not blank, so reopened tabs would be added beside it rather
        // than replace it.
        assertFalse(TabManager.isBlankTab(a));
    }

    @Test
    public void closedTabIsStoredReadBackAndTakenOffTheListWhenReopened() {
        // The static cache is cleared, so the test starts from the file and not from tabs an
        // earlier test left in memory.
        RecentlyClosedTabs.closedTabsCache = null;
        // The file sits in the activity's files folder; the test watches it appear and later
        // disappear.
        File file = new File(activity.getFilesDir(), "recently_closed_tabs.json");
        TabModel tab = new TabModel(activity, "https://example.org/article", false);
        tab.title = "Article";
        tab.tabColor = 5;
        // Expected to come back as inDesktopMode in the stored record.
        tab.pendingDesktopMode = true;
        TabModel home = new TabModel(activity, TabManager.getHomePageUrl(), false);

        // removeTab: the closed tab's record goes to the store; the home page is not kept.
        assertEquals(0L, RecentlyClosedTabs.addClosedTabs(activity, Arrays.asList(home.toClosedSnapshot(false))));
        // A group with only the home tab gave 0, so nothing was kept; here the home tab is dropped
        // and the article tab alone forms a group with a non-zero id.
        long id = RecentlyClosedTabs.addClosedTabs(activity, Arrays.asList(tab.toClosedSnapshot(false), home.toClosedSnapshot(false)));
        assertNotEquals(0L, id);
        // The write happens in the background, so the test polls until the file exists.
        waitFor(file::exists);

        // The recently closed screen reads the file again, as after a restart.
        RecentlyClosedTabs.closedTabsCache = null;
        // The cache was cleared again just before, so the adapter must read the groups from the
        // file.
        RecentlyClosedAdapter screen = new RecentlyClosedAdapter(activity);
        // The adapter loads in the background; its count becomes 1 once the single group is read.
        waitFor(() -> screen.getItemCount() == 1);
        ClosedTabGroup group = (ClosedTabGroup) screen.entries.get(0);
        assertEquals(id, group.id);
        assertEquals(1, group.tabs.size());
        TabRestoreData record = (TabRestoreData) group.tabs.get(0);
        assertEquals(tab.getUid(), record.uid);
        assertEquals("https://example.org/article", record.url);
        assertEquals("Article", record.title);
        assertEquals(5, record.tabColor);
        assertTrue(record.inDesktopMode);

        // Reopening the group (RecentlyClosedAdapter.reopen, after TabManager.reopenTabs) removes it.
        RecentlyClosedTabs.removeTab(activity, group.id);
        // With the last group removed the file is deleted, and the in-memory list is empty too.
        waitFor(() -> !file.exists());
        assertTrue(RecentlyClosedTabs.getClosedTabs().isEmpty());
    }

    @Test
    public void closedTabsOlderThanThirtyDaysLeaveTheRecentlyClosedList() {
        // Set by hand because the test calls writeClosedTabs directly, without passing an
        // activity.
        RecentlyClosedTabs.appContext = activity.getApplicationContext();
        long now = System.currentTimeMillis();
        // One group closed a minute ago (60,000 ms) and, below, one closed 31 days ago.
        ClosedTabGroup recent = new ClosedTabGroup(2L, now - 60_000L,
                Arrays.asList(new TabRestoreData("b", "https://b.example/", "B", 0, false, false, null, null)));
        // 31 × 86,400,000 ms is 2,678,400,000 ms. That is above Integer.MAX_VALUE, so the L suffix
        // keeps the product in long instead of overflowing to a negative int.
        ClosedTabGroup old = new ClosedTabGroup(1L, now - 31 * 86_400_000L,
                Arrays.asList(new TabRestoreData("a", "https://a.example/", "A", 0, false, false, null, null)));
        // The older group is written second; only the recent group, id 2, is expected on screen.
        RecentlyClosedTabs.writeClosedTabs(Arrays.asList(recent, old));
        RecentlyClosedTabs.closedTabsCache = null;

        RecentlyClosedAdapter screen = new RecentlyClosedAdapter(activity);
        // The wait ends at the first non-zero count; the next assertion checks that the count is
        // exactly 1, not 2.
        waitFor(() -> screen.getItemCount() > 0);
        assertEquals(1, screen.getItemCount());
        assertEquals(2L, ((ClosedTabGroup) screen.entries.get(0)).id);
    }

    @Test
    public void theSessionIsSavedAndReadBackAtStartWithoutThePrivateTabs() throws Exception {
        // The session is saved from one manager and read into a second, so nothing is shared in
        // memory between them.
        TabManager saved = managerWithoutViews();
        saved.normalFolderMap.put("work", new ItemGroup("work", "Work", null));
        // reading is nested under work by its parent id, so the restore has to keep that parent
        // link.
        saved.normalFolderMap.put("reading", new ItemGroup("reading", "Reading", "work"));
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TabModel tab = new TabModel(activity, "https://t" + i + ".example/", false);
            // Tabs 6, 7 and 8 go into the reading folder; tab 7 is checked after the restore.
            tab.folderId = i >= 6 && i <= 8 ? "reading" : null;
            saved.normalTabs.add(tab);
            uids.add(tab.getUid());
        }
        // Index 4 is current, and the restored current tab is expected at the same position.
        saved.normalTabIndex = 4;
        // Tabs 0, 9 and 4 are recorded in that order, so the restored history lists those uids and
        // its index is 2, the last entry, which is the current tab.
        for (int shown : new int[] {0, 9, 4}) {
            TabManager.recordHistoryEntry(saved.normalHistory, saved.normalTabs, (TabModel) saved.normalTabs.get(shown));
        }
        // No private-mode password is set in this test, so this private tab is expected not to
        // come back.
        saved.privateTabs.add(new TabModel(activity, "https://private.example/", true));
        saved.privateTabIndex = 0;
        File file = new File(activity.getFilesDir(), "saved_tabs.json");
        // saveTabs writes in the background, so the test waits for the file.
        saved.saveTabs();
        waitFor(file::exists);

        // The next start's TabRestoreTask reads it; finishRestore, which then shows the tabs, stops
        // at the hidden views, so the tabs are taken as they are handed to it.
        TabManager restored = managerWithoutViews();
        TabBundleConsumer consumer = new TabBundleConsumer(restored);
        consumer.delivered.set(true);
        // The restored lists are read straight after accept returns, without any waiting.
        new StartupRestoreConsumer(restored, (byte) 1).accept(consumer);
        List<String> restoredUids = new ArrayList<>();
        for (Object tab : consumer.normalTabs) {
            restoredUids.add(((TabModel) tab).getUid());
        }
        // Tabs come back in saved order, uid for uid.
        assertEquals(uids, restoredUids);
        assertSame(consumer.normalTabs.get(4), consumer.normalCurrent);
        assertEquals("https://t4.example/", consumer.normalCurrent.url);
        assertEquals("reading", ((TabModel) consumer.normalTabs.get(7)).folderId);
        // Called before normalFolderMap is read, which the restored manager starts with empty.
        restored.applyRestoredFolders();
        ItemGroup reading = (ItemGroup) restored.normalFolderMap.get("reading");
        assertEquals(Arrays.asList("reading", "Reading", "work"), Arrays.asList(reading.id, reading.name, reading.parentId));
        // normalTabHistory.urls is compared with tab uids, in the order the tabs were shown.
        assertEquals(Arrays.asList(uids.get(0), uids.get(9), uids.get(4)), restored.normalTabHistory.urls);
        assertEquals(2, restored.normalTabHistory.index);
        // Private tabs are kept only while a private-mode password is set.
        assertTrue(consumer.privateTabs.isEmpty());
    }

    @Test
    public void aLinkFromAnotherAppWhileTheSavedTabsAreRestoredIsShownAfterThem() throws Exception {
        // Not a first run, so the start does not take the first-start path that stores speed
        // dials.
        MyPrefMgr.setIsFirstRun(false);
        TabManager saved = managerWithoutViews();
        saved.normalTabs.add(new TabModel(activity, "https://a.example/", false));
        saved.normalTabIndex = 0;
        // A one-tab session is saved first, so the start has something to restore.
        saved.saveTabs();
        waitFor(new File(activity.getFilesDir(), "saved_tabs.json")::exists);
        TabManager manager = managerWithoutViews();
        // openTab and handleNewIntent reach the manager and bottom bar through these activity
        // fields.
        activity.tabsManager = manager;
        activity.bottomBar = new FrameLayout(activity);
        // The start's restore (MainActivityTask 9), then the link while the session is read.
        activity.openTab(null);
        // The link arrives while the restore is still running; it is expected to be added after
        // the saved tab and to become current.
        activity.handleNewIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://b.example/")), true);
        // Runs the main looper until isLaunchingIntent turns true.
        finishTheStartupRestore();
        // Two tabs, the saved a.example and then the linked b.example, with b current.
        assertEquals(2, manager.normalTabs.size());
        assertEquals("https://b.example/", manager.getCurrentTab().url);
    }

    @Test
    public void withTabsClosedOnExitTheStartShowsAHomeTab() throws Exception {
        MyPrefMgr.setIsFirstRun(false);
        // With tabs closed on exit, nothing is expected to be restored, so the start ends on a
        // home tab.
        MyPrefMgr.setCloseTabsWhenExit(true);
        TabManager manager = managerWithoutViews();
        activity.tabsManager = manager;
        activity.bottomBar = new FrameLayout(activity);
        activity.openTab(null);
        finishTheStartupRestore();
        assertEquals(TabManager.getHomePageUrl(), manager.getCurrentTab().url);
    }

    @Test
    public void undoingAClosedPrivateTabPutsItBackAmongThePrivateTabs() throws Exception {
        TabManager manager = managerWithoutViews();
        TabModel first = new TabModel(activity, "https://a.example/", true);
        TabModel closed = new TabModel(activity, "https://b.example/", true);
        TabModel shown = new TabModel(activity, "https://c.example/", true);
        manager.privateTabs.addAll(Arrays.asList(first, shown));
        manager.currentTabList = manager.privateTabs;
        // shown is current, at index 1 of the private list.
        manager.privateTabIndex = 1;
        // As removeTab leaves the second of three private tabs, closed from the tab switcher; its
        // "tab closed" bar offers undo.
        closed.closedIndex = 1;
        // The undo puts the tab back at its old index 1, between first and shown; shown stays
        // current, now at index 2.
        new UndoRestoreAction(manager, 0L, closed).run();
        assertEquals(Arrays.asList(first, closed, shown), manager.privateTabs);
        assertSame(shown, manager.getCurrentTab());
        // shown at index 2 reads as 2 + 1 = 3 of 3 tabs, with the spaces the counter's text
        // carries around it.
        assertEquals(" 3 / 3 ", manager.tabCountButton.getText().toString());
    }

    @Test
    public void finishedPagesGoToHistoryExceptPrivateTabsAndALinkTappedLaterKeepsThePageBefore() throws Exception {
        // History is kept in ObjectBox, so the store is opened here and closed in finally after
        // queued writes are drained.
        BoxStore boxStore = TestSupport.openPublishedStore();
        try {
            activity.tabsManager = managerWithoutViews();
            TabWebView privateTab = new TabModel(activity, "https://secret.example/", true).createWebView();
            // The private tab finishes first; the final list holds only a.example pages, so its
            // page is expected never to be written.
            privateTab.myWebViewClient.onPageFinished(privateTab, "https://secret.example/");
            TabWebView tab = new TabModel(activity, "https://a.example/x", false).createWebView();
            tab.myWebViewClient.onPageFinished(tab, "https://a.example/x");
            // The history write is awaited by polling the stored rows.
            waitFor(() -> historyUrls().contains("https://a.example/x"));

            // Five minutes of reading, then a tap on a link to the same site: it is no redirect.
            tab.lastUserTouchTime -= 5 * 60 * 1000L;
            // An ACTION_DOWN on the view records a fresh touch just before the next page finishes.
            tab.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
            tab.myWebViewClient.onPageFinished(tab, "https://a.example/y");
            waitFor(() -> historyUrls().contains("https://a.example/y"));
            // Both pages are kept, newest first, so the page before the tap was not replaced as if
            // the tap had caused a redirect.
            assertEquals(Arrays.asList("https://a.example/y", "https://a.example/x"), historyUrls());
        } finally {
            TestSupport.awaitSingleThread();
            TestSupport.closePublishedStore(boxStore);
        }
    }

    @Test
    public void aSiteKeptInDesktopModeOpensInDesktopModeInAnotherTab() throws Exception {
        activity.tabsManager = managerWithoutViews();
        activity.bottomBar = new FrameLayout(activity);
        String url = "http://127.0.0.1:8080/news";
        // The key comes from siteKey here. The entry is put straight into the in-memory map and
        // removed in finally.
        String site = UrlUtils.siteKey(url);
        // The site's own "always desktop site", as the store holds it once read.
        SitePrefsStore.sitePrefs.put(site, SitePrefs.copy$default(SitePrefs.NONE, 0, false, SitePrefs.ON, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32763));
        try {
            TabWebView tab = new TabModel(activity, url, false).createWebView();
            // Attached, so the reload the start posts runs.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(tab);
            // The page starts in mobile mode; the start is expected to switch the user agent and
            // post a reload, which runs when the main looper is idled.
            tab.myWebViewClient.onPageStarted(tab, url, null);
            ShadowLooper.idleMainLooper();
            assertTrue(tab.isDesktopUserAgent());
            // Exactly one reload so far.
            assertEquals(1, shadowOf(tab).getReloadInvocations());
            // The reload starts in desktop mode and is not reloaded again.
            tab.myWebViewClient.onPageStarted(tab, url, null);
            // The second start of the same url is already in desktop mode, so the reload count
            // stays at 1.
            ShadowLooper.idleMainLooper();
            assertEquals(1, shadowOf(tab).getReloadInvocations());
        } finally {
            SitePrefsStore.sitePrefs.remove(site);
        }
    }

    @Test
    public void aMobileTabOnADesktopSiteIsSavedAndGivenUpInItsOwnMobileMode() {
        String url = "https://a.example/news";
        // 32763 is 32767 & ~4 (32767 − 4). With SitePrefs.ON in the fourth position this is the
        // same record the previous test stores.
        SitePrefsStore.sitePrefs.put(UrlUtils.getOrigin(url), SitePrefs.copy$default(SitePrefs.NONE, 0, false, SitePrefs.ON, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32763));
        try {
            TabModel model = new TabModel(activity, url, false);
            TabWebView tab = model.createWebView();
            // Marked as already started, so the start ends before the UI updates that need the tab manager.
            tab.myWebViewClient.lastStartedUrl = url;
            tab.myWebViewClient.onPageStarted(tab, url, null);
            // The site's setting puts the view in desktop mode, while the model's own mode stays
            // mobile, as its closed snapshot's desktopMode of false shows.
            assertTrue(tab.isDesktopUserAgent());
            assertFalse(model.toClosedSnapshot(false).desktopMode);
            // Given up as under low memory, it comes back as a mobile tab.
            model.discard(false);
            // After the discard the model still reports mobile, so a rebuilt view would start as a
            // mobile tab.
            assertFalse(model.isDesktopMode());
        } finally {
            SitePrefsStore.sitePrefs.remove(UrlUtils.getOrigin(url));
        }
    }

    @Test
    public void pageLoadProgressReachesTheTabAndTheVisiblePagesProgress() {
        TabModel tab = new TabModel(activity, "https://example.org/", false);
        TabWebView view = tab.createWebView();
        List<Object> published = new ArrayList<>();
        // The progress holder is a shared singleton; anything pending from earlier tests is
        // dispatched first, and the observer is removed at the end.
        ProgressHolder store = Progress.INSTANCE.getCurrentWebViewProgress();
        store.dispatchPending();
        Function1 observer = value -> published.add(value);
        store.observe(observer);

        // A hidden tab's progress is kept for the tab switcher only.
        view.chromeClient.onProgressChanged(view, 30);
        // The tab's own progress is updated at once, even while the tab is hidden.
        assertEquals(30, tab.progress);
        // Idling the looper delivers anything posted; nothing arrives, because this tab is not the
        // visible one.
        ShadowLooper.idleMainLooper();
        assertTrue(published.isEmpty());

        // The visible tab's burst of updates reaches the observers once, with the latest value.
        view.setCurrentVisibleTab(true);
        // Two updates, 40 and then 70, before the looper runs: they are expected to be merged into
        // one update carrying 70.
        view.chromeClient.onProgressChanged(view, 40);
        view.chromeClient.onProgressChanged(view, 70);
        ShadowLooper.idleMainLooper();
        assertEquals(70, tab.progress);
        assertEquals(1, published.size());
        // The published value carries both the progress and the tab's url.
        ProgressInfo info = (ProgressInfo) published.get(0);
        assertEquals(70, info.newProgress);
        assertEquals("https://example.org/", info.url);
        store.removeObserver(observer);
    }

    @Test
    public void floatingTabIsRefusedOnSmallOrLowMemoryDevices() {
        FloatingTabController floating = new FloatingTabController(activity, null);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total (4 << 30 bytes), 2 GiB free and a 200 MiB threshold count as OK.
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        memory.threshold = 200L << 20;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(LowMemoryLevel.OK, floating.getMemoryState());

        // LOW is expected at 400 MiB free, though that is still twice the 200 MiB system
        // threshold.
        memory.availMem = 400L << 20;
        assertEquals(LowMemoryLevel.LOW, floating.getMemoryState());
        // With only 1 GiB total the device counts as too small, while free memory is unchanged.
        memory.totalMem = 1L << 30;
        assertEquals(LowMemoryLevel.DEVICE_TOO_SMALL, floating.getMemoryState());
    }

    @Test
    public void releasingAFloatingTabThatShowedAVideoLetsTheScreenTurnOffAgain() throws Exception {
        FloatingTabController floating = managerWithoutViews().floatingTabController;
        TabModel tab = new TabModel(activity, "https://video.example/", false);
        TabWebView page = tab.createWebView();
        // The tab is made the floating one directly, not through the controller's float path.
        floating.currentTab = tab;
        // The floating window, made without its constructor (it reads NPFog-hidden resources).
        floating.container = (FloatingTabView) withoutConstructor(FloatingTabView.class, "stage", new FrameLayout(activity));
        // The page is placed inside the stage view before the video is shown.
        floating.container.getStage().addView(page);
        // Showing the video is expected to set FLAG_KEEP_SCREEN_ON on the activity's window; the
        // mask tests just that bit among the window flags.
        assertTrue(floating.showVideo(page, new View(activity)));
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);

        // Releasing the floating tab clears the same bit, so the masked value returns to 0.
        floating.releaseFloatingTab();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void aFloatingTabIsNotRestoredInSafeModeNorAfterARestoreThatNeverFinished() throws Exception {
        TabManager manager = managerWithoutViews();
        FloatingTabController floating = manager.floatingTabController;
        TabModel tab = new TabModel(activity, "https://float.example/", false);
        manager.normalTabs.add(tab);
        // TabManager.finishRestore hands the tab saved as floating to DispatchRunnable2 kind 1.
        manager.busy = true;
        // With busy set, the restore is refused and the safe-mode message is queued in
        // pendingMessages.
        new DispatchRunnable2(floating, tab, (byte) 1).run();
        assertTrue(floating.pendingMessages.contains(R.string.floating_tab_restore_safe_mode));

        // The marker an earlier launch left behind: the tab stays in the list, the marker goes.
        manager.busy = false;
        // The purchase state is set to OWNED for the second run.
        MyPrefMgr.applyPurchaseOwnership(OwnershipState.OWNED);
        File marker = floating.getRestoreFile();
        // createNewFile returns true only when the file did not exist yet, so this also shows no
        // earlier test left a marker behind.
        assertTrue(marker.createNewFile());
        new DispatchRunnable2(floating, tab, (byte) 1).run();
        // The marker is removed off the calling thread, so the test polls for it to go.
        waitFor(() -> !marker.exists());
        assertTrue(floating.pendingMessages.contains(R.string.floating_tab_restore_failed));
        // The tab is not floated, so currentTab stays null, yet the tab stays among the normal
        // tabs and is not lost.
        assertNull(floating.currentTab);
        assertTrue(manager.normalTabs.contains(tab));
    }

    @Test
    public void aFloatingTabOnThePageOfANewerTabIsKeptByTheRestoresDuplicateCheck() throws Exception {
        // With duplicate tabs closed on restore, the test checks that the floating copy of the
        // same url survives.
        MyPrefMgr.setCloseDuplicateTabs(true);
        // Not the first start, whose speed dials would wait for the store this test does not open.
        MyPrefMgr.setIsFirstRun(false);
        TabManager saved = managerWithoutViews();
        TabModel tab = new TabModel(activity, "https://x.example/", false);
        TabModel floating = new TabModel(activity, "https://x.example/", false);
        // The floating tab is 60 seconds (60,000 ms) older than the list tab with the same url, so
        // the list tab is the newer of the two.
        floating.lastAccessed = tab.lastAccessed - 60_000L;
        saved.normalTabs.add(tab);
        saved.normalTabIndex = 0;
        // The floating tab is saved through the controller, not as part of the normal list.
        saved.floatingTabController.currentTab = floating;
        saved.saveTabs();
        waitFor(new File(activity.getFilesDir(), "saved_tabs.json")::exists);
        TabManager restored = managerWithoutViews();
        TabBundleConsumer consumer = new TabBundleConsumer(restored);
        consumer.delivered.set(true);
        new StartupRestoreConsumer(restored, (byte) 1).accept(consumer);
        try {
            // finishRestore throws once it reaches the views, after the tab lists are settled.
            restored.finishRestore(consumer, new Outcome(EmptyResult.INSTANCE));
        } catch (NullPointerException belowTheViews) {
            // The current tab is then shown through the views this manager lacks.
        }
        // Still in the list, so DispatchRunnable2 can float it again.
        assertEquals(2, restored.normalTabs.size());
        // consumer.floatingTab is the restored copy of the floating tab; it is expected among the
        // two normal tabs.
        assertTrue(restored.normalTabs.contains(consumer.floatingTab));
    }

    @Test
    public void theRestoreOfTheFirstStartStoresTheDefaultSpeedDials() throws Exception {
        BoxStore boxStore = TestSupport.openPublishedStore();
        try {
            // First run, so finishRestore takes the path that stores the default speed dials.
            MyPrefMgr.setIsFirstRun(true);
            TabManager manager = managerWithoutViews();
            // The startup restore's end, with no saved session: the home tab that is then shown
            // stops at the views this manager lacks.
            try {
                manager.finishRestore(new TabBundleConsumer(manager), new Outcome(EmptyResult.INSTANCE));
            } catch (NullPointerException belowTheViews) {
                // The view limit.
            }
            // The dials are written on the single-thread executor, so it is drained before the box
            // is read.
            TestSupport.awaitSingleThread();
            assertFalse(MyPrefMgr.isFirstRun());
            List dials = Database.speedDials().getAll();
            assertEquals(10, dials.size());
            assertEquals("https://www.google.com/", ((LinkItem) dials.get(0)).url);
        } finally {
            TestSupport.awaitSingleThread();
            TestSupport.closePublishedStore(boxStore);
        }
    }

    @Test
    public void clearingBrowsingDataWithCloseAllTabsClosesTheOpenTabs() throws Exception {
        TabManager manager = managerWithoutViews();
        manager.normalTabs.addAll(Arrays.asList(new TabModel(activity, "https://a.example/", false),
                new TabModel(activity, "https://b.example/", false)));
        manager.normalTabIndex = 1;
        activity.isLaunchingIntent = true;
        // The clear data sheet's confirm button (SelectionClickListener) with "Close all tabs"
        // checked. The home tab that takes their place is then shown through the tab switcher's
        // views, which this manager lacks; the tab list is settled before that.
        try {
            // Only the sixth flag, close all tabs, is true; the last two arguments are null.
            manager.clearBrowsingData(false, false, false, false, false, true, null, null);
        } catch (NullPointerException belowTheViews) {
            // The view limit.
        }
        // Both tabs are gone and a single home tab replaces them.
        assertEquals(1, manager.normalTabs.size());
        assertEquals(TabManager.getHomePageUrl(), ((TabModel) manager.normalTabs.get(0)).url);
    }

    @Test
    public void aLinkOpensInAPrivateTabOnlyPastThePrivateModePassword() throws Exception {
        TabManager manager = startedManagerWithMenu();
        // The stored value is String.hashCode of the password; -1 is what the finally block writes
        // to clear it again.
        MyPrefMgr.setPrivateModePasswordHash("secret".hashCode());
        try {
            // The link menu's "open in private tab" asks for the password first; its pad is NPFog-hidden.
            assertThrows(Resources.NotFoundException.class, new PrivateTabAction((byte) 0, null, activity, "https://b.example/")::run);
            assertTrue(manager.privateTabs.isEmpty());
        } finally {
            MyPrefMgr.setPrivateModePasswordHash(-1);
        }
    }

    @Test
    public void textSharedToTheNewPrivateTabShortcutInPrivateModeOpensWithoutThePasswordAgain() throws Exception {
        TabManager manager = startedManagerWithMenu();
        // The private list is current, which is what counts as private mode already unlocked.
        manager.currentTabList = manager.privateTabs;
        MyPrefMgr.setPrivateModePasswordHash("secret".hashCode());
        try {
            // Shared to the "New private tab" share shortcut while private mode is already unlocked.
            android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND)
                    .putExtra(android.content.Intent.EXTRA_TEXT, "https://b.example/")
                    .putExtra("android.intent.extra.shortcut.ID", "oh.intent.action.shortcut_new_private_tab");
            // The shared text and the shortcut id are read from the intent before the callback
            // runs.
            activity.processIntentExtras(share);
            try {
                // The callback gets the activity and the same intent; the tab it opens is checked
                // after the exception.
                new PreviewSaveCallback((byte) 3, activity, share, false).run();
            } catch (NullPointerException belowTheViews) {
                // The new tab is then shown through the tab switcher's views, which this manager lacks.
            }
            assertEquals("https://b.example/", ((TabModel) manager.privateTabs.get(0)).url);
        } finally {
            MyPrefMgr.setPrivateModePasswordHash(-1);
        }
    }

    @Test
    public void aLinkOpenedFromAnOverviewPageOpensInAnOverviewTabThatLoadsIt() throws Exception {
        // Only context, activity, tabManager and an empty overviewTabs list are set; the new tab
        // is expected to be added to overviewTabs.
        MainMenuManager menu = (MainMenuManager) withoutConstructor(MainMenuManager.class, "context", activity,
                "activity", activity, "tabManager", managerWithoutViews(), "overviewTabs", new ArrayList());
        TabWebView page = new TabModel(activity, "https://a.example/", false).createWebView();
        // Overview mode makes the link open in an overview tab rather than a normal one.
        page.setIsInOverViewMode(true);
        // The link menu's "open in new tab" on a page in an overview (UrlActionTask kind 2).
        try {
            new UrlActionTask(menu, page, "https://b.example/", (byte) 2).run();
        } catch (Resources.NotFoundException belowTheViews) {
            // The overview's own popup is NPFog-hidden.
        }
        TabModel opened = (TabModel) menu.overviewTabs.get(0);
        // The opened tab's view points back to its model and has loaded the link.
        assertSame(opened, opened.webView.getMyTabModel());
        assertEquals("https://b.example/", shadowOf(opened.webView).getLastLoadedUrl());
    }

    @Test
    public void aWebSearchOfTextSelectedInAPrivateTabOpensInAPrivateTab() throws Exception {
        TabManager manager = managerWithoutViews();
        activity.tabsManager = manager;
        activity.isLaunchingIntent = true;
        MyPrefMgr.setPrivateSearchEngine("Bing");
        TabModel secret = new TabModel(activity, "https://secret.example/", true);
        manager.privateTabs.add(secret);
        manager.privateTabIndex = 0;
        manager.currentTabList = manager.privateTabs;
        // The private tab's view is placed in the main layout before the selection mode starts.
        manager.mainLayout.addView(secret.getOrCreateWebView());
        // The selection's "Web search" item, as MainActivity.onActionModeStarted wires it; the page
        // then answers the selected text.
        ActionMode mode = activity.getWindow().getDecorView().startActionMode(new ActionMode.Callback() {
            // A callback that does nothing; WebSearchMenuListener needs only the ActionMode
            // object.
            @Override public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            @Override public boolean onPrepareActionMode(ActionMode m, Menu menu) { return false; }
            @Override public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
            @Override public void onDestroyActionMode(ActionMode m) { }
        }, ActionMode.TYPE_FLOATING);
        // The listener asks the page for its selection by evaluating JavaScript, and the shadow
        // keeps the result callback.
        new WebSearchMenuListener(activity, mode, (byte) 0).onMenuItemClick(null);
        try {
            // The page answers with a JSON string, hence the quotes inside the value: "\"cats\""
            // is the text cats.
            shadowOf(secret.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"cats\"");
        } catch (NullPointerException belowTheViews) {
            // The new tab is then shown through the tab switcher's views, which this manager lacks.
        }
        // No normal tab is opened; the search becomes the second private tab and uses the private
        // engine.
        assertTrue(manager.normalTabs.isEmpty());
        assertEquals("https://www.bing.com/search?q=cats", ((TabModel) manager.privateTabs.get(1)).url);
    }

    @Test
    public void closingAllPrivateTabsEndsTheirPages() throws Exception {
        TabManager manager = managerWithoutViews();
        TabModel secret = new TabModel(activity, "https://secret.example/", true);
        manager.privateTabs.add(secret);
        manager.privateTabIndex = 0;
        // Gives the tab a live view, whose destroy call the shadow records.
        TabWebView page = secret.getOrCreateWebView();
        // The private-mode password pad's "close private tabs" (MultiActionListener kind 19).
        manager.clearAllTabs();
        assertTrue(manager.privateTabs.isEmpty());
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void aNewPrivateTabShownFromItsSnackbarTakesNoCookies() throws Exception {
        TabManager manager = managerWithoutViews();
        // Cookies are switched on first, so a later false shows that the private tab turned them
        // off.
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        // The menu's new private tab from normal mode is added behind (ActionListener kind 6); its
        // snackbar's action (MultiActionListener kind 24) shows it.
        TabModel secret = new TabModel(activity, TabManager.getHomePageUrl(), true);
        manager.privateTabs.add(secret);
        try {
            // onConfirm is the snackbar action that shows the private tab.
            new MultiActionListener(manager, secret, (byte) 24).onConfirm();
        } catch (NullPointerException belowTheViews) {
            // The theme is then refreshed through the views this manager lacks.
        }
        assertTrue(manager.isPrivateMode());
        assertFalse(android.webkit.CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void privateModeTakesNoCookiesAlsoWhereTheWebViewOffersProfiles() throws Exception {
        // install sets up the support-library glue for the rest of this test, and uninstall in
        // finally removes it.
        org.chromium.support_lib_glue.SupportLibReflectionUtil.install();
        org.chromium.support_lib_glue.SupportLibReflectionUtil.profileHeaders = new java.util.HashMap<>();
        try {
            TabManager manager = managerWithoutViews();
            activity.tabsManager = manager;
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
            manager.privateTabs.add(new TabModel(activity, "https://secret.example/", true));
            manager.privateTabIndex = 0;
            // The tab switcher's private tabs past the password (TabManagerTask kind 1).
            try {
                new TabManagerTask(manager, (byte) 1).run();
            } catch (NullPointerException belowTheViews) {
                // The tab is then shown through the views this manager lacks.
            }
            assertTrue(manager.isPrivateMode());
            assertFalse(android.webkit.CookieManager.getInstance().acceptCookie());
            // The privacy timeout leaves private mode; the normal tabs take cookies again.
            try {
                // The activity's own timeout task, run by hand here.
                activity.privacyTimeoutRunnable.run();
            } catch (NullPointerException belowTheViews) {
                // The tab is then shown through the views this manager lacks.
            }
            // After private mode ends the cookie manager is expected to accept cookies again.
            assertTrue(android.webkit.CookieManager.getInstance().acceptCookie());
        } finally {
            org.chromium.support_lib_glue.SupportLibReflectionUtil.uninstall();
        }
    }

    @Test
    public void tappingAnOpenTabAmongTheSuggestionsSwitchesToThatTab() throws Exception {
        TabManager manager = managerWithoutViews();
        activity.tabsManager = manager;
        TabModel notes = new TabModel(activity, "https://b.example/notes", false);
        manager.normalTabs.addAll(Arrays.asList(new TabModel(activity, "https://a.example/", false), notes));
        manager.normalTabIndex = 0;
        // Only the activity field is set; the adapter and style built around it are real objects.
        SuggestionsController controller = (SuggestionsController) withoutConstructor(SuggestionsController.class, "activity", activity);
        // The open tab's row in the address bar's suggestions (SuggestionAdapter binds it so).
        try {
            // The item carries notes' uid, title and url, as a suggestion row for an open tab
            // does.
            new TabClickListener(new SuggestionAdapter(controller, new SuggestionsStyle()),
                    new TabItem(notes.getUid(), "Notes", "https://b.example/notes"), (byte) 2).onClick(null);
        } catch (NullPointerException belowTheViews) {
            // The tab is then shown through the views this manager lacks.
        }
        // notes, which was at index 1, becomes the current normal tab.
        assertSame(notes, manager.getNormalCurrentTab());
    }

    @Test
    public void draggingTheLastTabOfTheTabStripToTheFrontKeepsTheCurrentTab() throws Exception {
        TabManager manager = managerWithoutViews();
        TabModel a = new TabModel(activity, "https://a.example/", false);
        TabModel b = new TabModel(activity, "https://b.example/", false);
        TabModel c = new TabModel(activity, "https://c.example/", false);
        manager.normalTabs.addAll(Arrays.asList(a, b, c));
        manager.normalTabIndex = 0;
        // The bottom tab strip below its hidden bar: its adapter and reorder callback on a list.
        RecyclerView list = new RecyclerView(activity);
        // Made without its constructor and given the activity, the manager as tabs, the list and a
        // StorageHolder. adapter and reorderHelper follow in the loop, because both are built from
        // the strip itself.
        TabStripController2 strip = (TabStripController2) withoutConstructor(TabStripController2.class, "activity", activity,
                "tabs", manager, "recyclerView", list, "tabHelper", new StorageHolder(activity, manager, (byte) 11));
        TabStripAdapter adapter = new TabStripAdapter(strip);
        CarouselDecorState drag = new CarouselDecorState(strip);
        // Both fields are set with setAccessible, the same way withoutConstructor sets fields.
        for (Object[] field : new Object[][] {{"adapter", adapter}, {"reorderHelper", drag}}) {
            Field f = TabStripController2.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(strip, field[1]);
        }
        strip.itemWidth = 300;
        // A copy of the tab list, so the adapter's items can move without touching normalTabs
        // until the drop.
        adapter.items = new ArrayList(manager.normalTabs);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measured and laid out at 1000 by 100 so that all three cards have view holders for the
        // drag calls.
        list.layout(0, 0, 1000, 100);

        // As ItemTouchHelper calls it: c is held, passes b, then a, and is dropped.
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(2);
        // Set by hand, as the start of a drag would set it.
        drag.draggingTab = c;
        assertTrue(drag.onMove(list, held, list.findViewHolderForAdapterPosition(1)));
        // Laid out again between the moves, so the second onMove sees the holders at their new
        // positions.
        list.layout(0, 0, 1000, 100);
        assertTrue(drag.onMove(list, held, list.findViewHolderForAdapterPosition(0)));
        // clearView is the drop; only now is normalTabs expected to read c, a, b.
        drag.clearView(list, held);
        assertEquals(Arrays.asList(c, a, b), manager.normalTabs);
        // a was current at index 0 and stays current, though it is now at index 1.
        assertSame(a, manager.getCurrentTab());
    }

    @Test
    public void theTabSwitcherShowsItsTabsInEveryStyle() throws Exception {
        TabManager manager = managerWithoutViews();
        TabModel notes = new TabModel(activity, "https://b.example/notes", false);
        notes.title = "Notes";
        // Every ViewMode value builds its own list, and the style's name is the failure message.
        for (ViewMode style : ViewMode.values()) {
            // In each style picked in the switcher's menu.
            RecyclerView list = switcherList(activity, manager, style, notes).recyclerView;
            assertEquals(style.name(), "Notes", ((ImageLoader) list.findViewHolderForAdapterPosition(0)).title.getText().toString());
        }
    }

    @Test
    public void aTabCardLiftedAndPulledBackDownInCoverFlowStaysOpen() throws Exception {
        TabManager manager = managerWithoutViews();
        TabModel a = new TabModel(activity, "https://a.example/", false);
        TabModel b = new TabModel(activity, "https://b.example/", false);
        manager.normalTabs.addAll(Arrays.asList(a, b));
        manager.normalTabIndex = 1;
        // b is current at index 1; the cards are a and b.
        TabLayoutController switcher = switcherList(activity, manager, ViewMode.COVER_FLOW, a, b);
        // The list is given a parent before the touch helper is attached.
        new FrameLayout(activity).addView(switcher.recyclerView);
        new ItemTouchHelper(switcher.touchCallback).attachToRecyclerView(switcher.recyclerView);
        // Cover flow closes a tab swiped up; this card goes up, then down past where it started.
        swipe(switcher.recyclerView, -60, 200);
        // Up 60 pixels, then down to 200 below the start: no tab is closed.
        assertEquals(Arrays.asList(a, b), manager.normalTabs);
        try {
            // Up 60 pixels, then to 200 above the start: a is closed and only b is left.
            swipe(switcher.recyclerView, -60, -200);
        } catch (NullPointerException belowTheViews) {
            // The tab shown after the close needs the views this manager lacks.
        }
        assertEquals(Arrays.asList(b), manager.normalTabs);
    }

    /**
     * Sends one whole gesture at x 100 from y 20: a down, a move to 20 + firstDy, a move to 20 +
     * lastDy and an up there, 10 ms apart. Both moves are measured from the start point, not from
     * each other.
     */
    private static void swipe(RecyclerView list, int firstDy, int lastDy) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 20f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 20f + firstDy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100f, 20f + lastDy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100f, 20f + lastDy, 0));
    }

    /**
     * The tab switcher's list below its hidden panel (DialogHost), in the given style, laid out
     * with a card for each of the tabs.
     */
    static TabLayoutController switcherList(MainActivity activity, TabManager manager, ViewMode style, TabModel... tabs) throws Exception {
        // The panel gets the activity, the manager, the style and a ThumbnailManager whose two
        // suppliers return null.
        DialogHost panel = (DialogHost) withoutConstructor(DialogHost.class, "activity", activity, "browser", manager,
                "layoutMode", style, "previewManager", new ThumbnailManager(activity, () -> null, () -> null));
        RecyclerView list = new RecyclerView(activity);
        TabLayoutController switcher = (TabLayoutController) withoutConstructor(TabLayoutController.class, "tabHost", panel, "recyclerView", list);
        TabsAdapter adapter = new TabsAdapter(switcher);
        // adapter and touchCallback are set after the switcher exists, because both are built from
        // it.
        for (Object[] field : new Object[][] {{"adapter", adapter}, {"touchCallback", new StackDragCallback(switcher)}}) {
            Field f = TabLayoutController.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(switcher, field[1]);
        }
        // Each tab goes into the adapter's host list as a SingleItemGroup with the tab's id.
        for (TabModel tab : tabs) {
            ((ArrayList) adapter.host).add(new SingleItemGroup(tab, tab.getId()));
        }
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Laid out at 800 by 800 so callers can fetch holders by position straight away.
        list.layout(0, 0, 800, 800);
        return switcher;
    }

    /** Runs finishRestore and MainActivityTask 11 on the main thread, up to the hidden views. */
    private void finishTheStartupRestore() throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, ending early once isLaunchingIntent turns
        // true.
        for (int i = 0; i < 250 && !activity.isLaunchingIntent; i++) {
            try {
                // Each idle runs the posted main-thread work. A RuntimeException from reaching the
                // views is swallowed, so the loop keeps going.
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException belowTheViews) {
                // The view limit.
            }
            Thread.sleep(20);
        }
    }

    /** A tab manager without views, joined to the started activity with its main menu. */
    private TabManager startedManagerWithMenu() throws Exception {
        TabManager manager = managerWithoutViews();
        activity.tabsManager = manager;
        activity.isLaunchingIntent = true;
        activity.mainMenu = (MainMenuManager) withoutConstructor(MainMenuManager.class, "activity", activity, "tabManager", manager);
        return manager;
    }

    private static List<String> historyUrls() {
        List<String> urls = new ArrayList<>();
        // Rows from offset 0 with an empty filter; the history test relies on the order they come
        // back in, newest first.
        for (HistoryEntity row : Database.history().loadHistory(0L, "")) {
            urls.add(row.getUrl());
        }
        return urls;
    }

    /** An instance of type made without running its constructor, given the named fields. */
    static Object withoutConstructor(Class<?> type, Object... fields) throws Exception {
        // Unsafe is reached through its private theUnsafe field. allocateInstance makes an object
        // with every field at its default value and no constructor or field initializer run.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        Object made = allocator.getClass().getMethod("allocateInstance", Class.class).invoke(allocator, type);
        // fields holds name and value pairs: even positions are names, odd positions their values.
        // An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            // getDeclaredField looks only at type itself and not its superclasses, so each name
            // must be declared on that exact class.
            Field field = type.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(made, fields[i + 1]);
        }
        return made;
    }

    /**
     * A TabManager for the jobs that go through its members: its constructor stops at NPFog-hidden
     * drawables and views, so it is made without running it and given the activity, the tab lists,
     * histories and folders, the floating tab controller, a main layout with its split view
     * controller and a tab counter.
     */
    private TabManager managerWithoutViews() throws Exception {
        return managerWithoutViews(activity);
    }

    static TabManager managerWithoutViews(MainActivity activity) throws Exception {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        // Allocated before the field array is built, because FloatingTabController and
        // TabStripController take the manager object before its fields are set.
        TabManager manager = (TabManager) allocator.getClass().getMethod("allocateInstance", Class.class)
                .invoke(allocator, TabManager.class);
        ArrayList normalTabs = new ArrayList();
        MyMainLayout mainLayout = new MyMainLayout(activity);
        // normalTabs and currentTabList are the same list, so the manager starts in normal mode.
        // The folder maps are LinkedHashMaps, which keep insertion order.
        Object[] fields = {"activity", activity, "application", activity.getApplication(), "normalTabs", normalTabs,
                "currentTabList", normalTabs, "privateTabs", new ArrayList(), "normalHistory", new NavigationHistory2(),
                "privateHistory", new NavigationHistory2(), "normalFolderMap", new LinkedHashMap(),
                "privateFolderMap", new LinkedHashMap(), "saveLock", new Object(),
                "floatingTabController", new FloatingTabController(activity, manager),
                "mainLayout", mainLayout, "splitViewController", new TabStripController(activity, manager, mainLayout),
                "tabCountButton", new Button(activity)};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = TabManager.class.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(manager, fields[i + 1]);
        }
        // Both indexes start at -1, meaning no current tab; with no initializer run they would
        // otherwise be 0.
        manager.normalTabIndex = -1;
        manager.privateTabIndex = -1;
        return manager;
    }
}
