/*
 * Tests HistoryStore and its readers against an object store opened for each test. Visits are
 * recorded directly, or through the coroutine that the page-start path launches. They are read
 * back with loadHistory, through the FrequentlyVisitedCache ranking and through the library
 * screen's HistoryAdapter, and cleared through the clear-browsing-data confirm listener. Several
 * steps finish on background threads, so the tests poll, idle the main looper and wait for the
 * app's single thread before they assert or close the store.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.data.objectbox.HistoryEntity;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** History in the app's store: visits recorded, listed and searched, ranked, cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryStoreTest {

    /**
     * The object store opened before each test and closed after it.
     */
    private BoxStore boxStore;

    @Before
    public void open() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        boxStore = TestSupport.openPublishedStore();
        // Counts down Database.readyLatch once the store is open, before any test calls into
        // Database.
        Database.readyLatch.countDown();
    }

    @After
    public void close() throws Exception {
        if (boxStore != null) {
            // The ranking follows history changes; stop it before the store goes.
            if (FrequentlyVisitedCache.historyQuery != null) {
                FrequentlyVisitedCache.historyQuery.cancel();
                FrequentlyVisitedCache.historyQuery = null;
            }
            // Lets work already queued on the single thread finish before the store is closed
            // under it.
            TestSupport.awaitSingleThread();
        }
        TestSupport.closePublishedStore(boxStore);
    }

    private static List<String> urls(List<HistoryEntity> rows) {
        List<String> urls = new ArrayList<>();
        for (HistoryEntity row : rows) {
            urls.add(row.getUrl());
        }
        return urls;
    }

    @Test
    public void visitsAreRecordedListedRankedAndCleared() throws Exception {
        HistoryStore history = Database.history();
        history.recordVisit("https://a.example/", "Alpha", null);
        // The short sleeps give each visit a distinct time, which the newest-first order below
        // depends on.
        Thread.sleep(5);
        history.recordVisit("https://b.example/", "Beta", null);
        Thread.sleep(5);
        history.recordVisit("https://a.example/", "Alpha again", null);
        Thread.sleep(5);
        // A redirect within the host takes back the visit that only led to it.
        history.recordVisit("https://c.example/old", "", null);
        // The third argument names the page this visit came from. The earlier visit on the same
        // host is removed, so c.example appears only once.
        history.recordVisit("https://c.example/new", "Gamma", "https://c.example/old");

        // Newest first, with one row per URL: the repeat visit to a puts it ahead of b.
        assertEquals(List.of("https://c.example/new", "https://a.example/", "https://b.example/"),
                urls(history.loadHistory(0L, "")));
        history.recordVisit("https://c.example/new", "Gamma", null);
        // The search matches the title regardless of case.
        assertEquals(List.of("https://a.example/"), urls(history.loadHistory(0L, "ALPHA")));
        // Two visits to a give a frecency of 2.0.
        assertEquals(2.0, history.loadHistory(0L, "alpha").get(0).getFrecency(), 0.0);

        MyPrefMgr.setFrequentlyVisitedHidden(List.of("https://b.example/"));
        // a and c/new now have two visits each, and b is hidden by the preference.
        FrequentlyVisitedCache.refresh(true);
        // Equal visit counts: the more recent site ranks first; hidden sites are left out.
        assertEquals(List.of("https://c.example/new", "https://a.example/"), MyPrefMgr.getFrequentlyVisitedSites());

        // Deleting since time 0 removes every row.
        history.deleteSince(0L);
        assertTrue(history.loadHistory(0L, "").isEmpty());
    }

    @Test
    public void aPageLoadedInManyTabsAtOnceKeepsOneRowCountingEveryVisit() throws Exception {
        // Each page start records its visit on the multi-thread pool, as AdBlockWebViewClient launches it.
        for (int i = 0; i < 20; i++) {
            // Twenty concurrent recordings of the same URL on the multi-thread dispatcher; the
            // final byte and int arguments are passed as the page-start path passes them.
            AnalyticsLogger.launch(AppDispatchers.scope, AppDispatchers.multiThread,
                    new BackgroundTaskContinuation("Same", "https://same.example/", null, null, (byte) 11), 2);
        }
        // Polls until the summed frecency reaches 20, meaning every visit has been counted, before
        // checking that there is only one row.
        TestSupport.waitFor(() -> {
            List<HistoryEntity> rows = Database.history().loadHistory(0L, "");
            return rows.stream().mapToDouble(HistoryEntity::getFrecency).sum() == 20.0;
        });
        List<HistoryEntity> rows = Database.history().loadHistory(0L, "");
        assertEquals(1, rows.size());
        assertEquals(20.0, rows.get(0).getFrecency(), 0.0);
    }

    /** The rows the library screen's history list shows, once its background reads are in. */
    private static List<String> shown(HistoryAdapter list) throws Exception {
        // At most 100 rounds, about a second of looper time, while the adapter reports that it is
        // loading. Each item's detail holds the URL.
        for (int i = 0; i < 100 && list.loading; i++) {
            // The list reads on its own thread and hands the page to the main looper.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        List<String> urls = new ArrayList<>();
        for (ScheduledItem item : list.items) {
            urls.add(item.detail);
        }
        return urls;
    }

    @Test
    public void theHistoryListIsSearchedAndLosesOneEntryAtATime() throws Exception {
        HistoryStore history = Database.history();
        history.recordVisit("https://a.example/", "Alpha", null);
        Thread.sleep(5);
        history.recordVisit("https://b.example/", "Beta", null);
        Thread.sleep(5);
        history.recordVisit("https://c.example/beta", "Gamma", null);

        HistoryAdapter list = new HistoryAdapter(Robolectric.buildActivity(MainActivity.class).get());
        // Newest first, as the store orders it.
        assertEquals(List.of("https://c.example/beta", "https://b.example/", "https://a.example/"), shown(list));

        // The search box narrows the list by title or address, in any case.
        list.getFilter().filter("BETA");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Waits until the adapter's stored filter text matches the query, idling the looper so
        // that the filter result is delivered.
        for (int i = 0; i < 100 && !"beta".equals(list.filterText.toLowerCase()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(List.of("https://c.example/beta", "https://b.example/"), shown(list));

        // A row's delete button takes that visit alone out of the list and the store.
        list.removeAt(1);
        assertEquals(List.of("https://c.example/beta"), shown(list));
        for (int i = 0; i < 100 && history.loadHistory(0L, "").size() > 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(List.of("https://c.example/beta", "https://a.example/"), urls(history.loadHistory(0L, "")));
        // The store tells the frequent-sites ranking of the change on the app's single thread.
        Thread.sleep(100);
        // An empty task submitted and awaited on the single thread runs after the ranking update
        // queued there, so that update is done before @After closes the store.
        AppDispatchers.singleThread.submit(() -> { }).get();
    }

    @Test
    public void clearingHistoryAlsoForgetsRecentSearchesAndRecentlyClosedTabsAndSaysWhenDone() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        Database.history().recordVisit("https://a.example/", "Alpha", null);
        RecentSearches.add("weather");
        // The closed tabs are loaded and changed on the store thread: steps left queued by earlier
        // tests run before the cache is dropped, and the test reads it only once the store thread has.
        TestSupport.awaitSingleThread();
        // Dropping the cache makes the next add load the closed tabs from the store again.
        RecentlyClosedTabs.closedTabsCache = null;
        RecentlyClosedTabs.addClosedTabs(activity, List.of(new TabModel(activity, "https://a.example/", false).toClosedSnapshot(false)));
        TestSupport.awaitSingleThread();
        assertEquals(1, RecentlyClosedTabs.getClosedTabs().size());

        // The clear browsing data sheet's confirm button: with nothing checked it only says so;
        // with History checked it clears and then says it is done.
        MainMenuManager menu = (MainMenuManager) TabsJobsTest.withoutConstructor(MainMenuManager.class, "context", activity,
                "activity", activity, "tabManager", TabsJobsTest.managerWithoutViews(activity));
        CheckBox history = new CheckBox(activity);
        // This id marks the box as the History option for the listener.
        history.setId(R.id.clear_history);
        activity.getWindow().getDecorView();
        activity.snackBarAnchor = new android.widget.FrameLayout(activity);
        DialogLayout sheet = new DialogLayout(new View(activity));
        SelectionClickListener confirm = new SelectionClickListener(menu, history, null, null, null, null, null, sheet, (byte) 2);
        confirm.onClick(history);
        // With nothing checked: one toast appears, the sheet stays open and the history row
        // remains.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(false, sheet.dismissed);
        assertEquals(1, Database.history().loadHistory(0L, "").size());
        history.setChecked(true);
        confirm.onClick(history);
        // Clearing runs in the background, so this polls until history, recent searches and closed
        // tabs are all empty and a second toast has been shown.
        TestSupport.waitFor(() -> Database.history().loadHistory(0L, "").isEmpty()
                && RecentSearches.getAll().isEmpty() && RecentlyClosedTabs.getClosedTabs().isEmpty()
                && ShadowToast.shownToastCount() == 2);
    }
}
