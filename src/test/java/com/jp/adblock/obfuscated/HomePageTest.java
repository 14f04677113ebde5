/*
 * Drives the home page's speed dial grid, frequently visited grid, feed list and bookmark list
 * against a store opened for each test and an activity that is built but never created. Writes go
 * through the program's own actions. Each test waits for AppDispatchers.singleThread or drains the
 * main looper, then re-runs the query MainActivity subscribes and hands the result to the same
 * result handler its observer uses, so the adapters show what the store holds. The feed test
 * serves RSS from a local HttpServer. Static caches, saved feeds and preferences the tests change
 * are reset at the end.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.common.LayoutStyle;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.data.objectbox.BookmarkEntity_;
import com.oh.bro.data.objectbox.SpeedDialEntity_;
import com.oh.bro.db.bookmarks.BookmarkType;
import com.oh.bro.widget.FeedsWidget;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home page's sections over the program's one store, as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageTest {

    /**
     * The store is opened before each test and closed after it; the activity comes from
     * buildActivity().get(), so its onCreate never runs and only its context and fields are used.
     */
    private BoxStore boxStore;
    private MainActivity activity;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @After
    public void close() {
        TestSupport.closePublishedStore(boxStore);
    }

    /**
     * An empty task queued on AppDispatchers.singleThread can only finish after the tasks queued
     * ahead of it on that executor; if it has not finished within ten seconds, get throws
     * TimeoutException and the test fails.
     */
    private static void awaitWrites() throws Exception {
        AppDispatchers.singleThread.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    /** The speed dial query MainActivity subscribes, handed on as its observer does. */
    private static List<String> shownTitles(LinkAdapter grid) {
        // Ordering by SpeedDialEntity_.position makes the returned titles follow stored positions
        // rather than insertion order.
        List entities = Database.speedDials().box.query().order(SpeedDialEntity_.position).build().find();
        new SpeedDialResultHandler(grid, (byte) 0).invoke(new SpeedDialTransformer((byte) 0).transform(entities));
        // Drains the main looper so any list update the handler posted has run before grid.items
        // is read.
        ShadowLooper.idleMainLooper();
        List<String> titles = new ArrayList<>();
        for (Object link : grid.items) {
            titles.add(((MyLink) link).getTitle());
        }
        return titles;
    }

    @Test
    public void speedDialsAreAddedEditedReorderedAndDeleted() throws Exception {
        LinkAdapter grid = new LinkAdapter(activity, com.oh.bro.R.layout.item_grid_style, LayoutStyle.GRID_STYLE);
        // Each dial takes the next sortCounter value as its position, and each write is awaited
        // before the next one, so Alpha, Beta and Gamma get rising positions in that order.
        for (String name : new String[] {"Alpha", "Beta", "Gamma"}) {
            HistoryDatabase dials = Database.speedDials();
            BrowserUtils2.postLinkAction(new LinkItem(name, "https://" + name.toLowerCase() + ".example/",
                    (int) dials.sortCounter.next(), null, 24));
            awaitWrites();
        }
        assertEquals(List.of("Alpha", "Beta", "Gamma"), shownTitles(grid));

        // Index 1 is Beta in the order just asserted.
        LinkItem beta = (LinkItem) grid.items.get(1);
        // The edit dialog's callback receives the new title and URL; the item keeps its position,
        // so the order stays the same.
        new LinkEditCallback(grid, beta, 1).onTextPair("Beta site", "https://beta.example/home");
        awaitWrites();
        assertEquals(List.of("Alpha", "Beta site", "Gamma"), shownTitles(grid));

        // A drag moves Gamma first; the end of the drag stores the shown order as positions.
        grid.items.add(0, grid.items.remove(2));
        // No awaitWrites follows, so the positions taken from the shown order must already be
        // stored when run returns, or the next query would still put Alpha first.
        new AdapterTask(grid, (byte) 2).run();
        assertEquals(List.of("Gamma", "Alpha", "Beta site"), shownTitles(grid));

        new DeleteAction((MyLink) grid.items.get(1), (byte) 2).invoke();
        assertEquals(List.of("Gamma", "Beta site"), shownTitles(grid));
        // The survivor at index 1 still carries the edited URL, so the delete removed only the
        // middle entry.
        assertEquals("https://beta.example/home", ((LinkItem) grid.items.get(1)).url);
    }

    @Test
    public void frequentSitesAreRankedByVisitsAndAHiddenSiteLeavesTheHomeGrid() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        HistoryStore history = Database.history();
        // Visit counts come to three for often, two for twice and one for once; the second twice
        // visit has an empty title, and the page is still expected under "Twice".
        for (int i = 0; i < 3; i++) {
            history.recordVisit("https://often.example/", "Often");
        }
        history.recordVisit("https://once.example/", "Once");
        history.recordVisit("https://twice.example/", "Twice");
        history.recordVisit("https://twice.example/", "");
        // A visit whose URL is not a URL; the expected list has only three titles, so it must not
        // reach the grid.
        history.recordVisit("not a url", "Broken");

        // The cache is rebuilt before the adapter is made, because the adapter reads its items
        // when it is constructed.
        FrequentlyVisitedCache.refresh(true);
        FrequentlyVisitedAdapter grid = new FrequentlyVisitedAdapter(activity);
        assertEquals(List.of("Often", "Twice", "Once"), pageTitles(grid.items));

        // Hiding index 0 removes "Often"; its URL goes to the hidden list in preferences. The
        // write runs on the single thread and the list update on the main looper, hence both
        // waits.
        grid.hide(0);
        awaitWrites();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Twice", "Once"), pageTitles(grid.items));
        assertEquals(List.of("https://often.example/"), MyPrefMgr.getFrequentlyVisitedHidden());
        // Cancels the history subscription and empties the hidden list and the saved cache, so
        // later tests start with no frequent sites.
        FrequentlyVisitedCache.historyQuery.cancel();
        FrequentlyVisitedCache.historyQuery = null;
        MyPrefMgr.setFrequentlyVisitedHidden(List.of());
        FrequentlyVisitedCache.save(new ArrayList());
    }

    /**
     * A followed feed is fetched when the home page is made (FeedsReloadJob), and a feed that the
     * widgets' refresh fetches later reaches the open home list (FeedsRepository.updateCount).
     */
    @Test
    public void feedsAreFetchedWhenTheHomeIsMadeAndFollowTheWidgetsRefresh() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port on the loopback address; base is built from the
        // port it chose.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each feed has one item named after the feed's path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The item's title is the request path, so a title of "/daily" shows that the Daily
            // feed's URL was fetched.
            byte[] body = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Local</title><item><title>"
                    + path + "</title><link>" + base + path + "/item</link></item></channel></rss>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The feed list is saved before FeedsHomeView is made, so the reload it starts on
            // construction finds Daily.
            ClampUtils.saveFeeds(List.of(new FeedSource(base + "/daily", "Daily", true)));
            FeedsHomeView feeds = new FeedsHomeView(activity, new View(activity), new RecyclerView(activity),
                    () -> Unit.INSTANCE);
            // The fetch runs in the background, so the test polls until the list shows it instead
            // of asserting once.
            TestSupport.waitFor(() -> feedTitles(feeds).equals(List.of("/daily")));

            ClampUtils.saveFeeds(List.of(new FeedSource(base + "/daily", "Daily", true),
                    new FeedSource(base + "/weekly", "Weekly", true)));
            // runBlocking passes its continuation as done, so this call returns only when
            // updateWidgets has finished.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> new FeedsWidget().updateWidgets(activity, true, done));
            // contains rather than equals, because the test fixes no order between the old and new
            // items.
            TestSupport.waitFor(() -> feedTitles(feeds).contains("/weekly"));
        } finally {
            // Stopping the server and emptying the saved feeds and both FeedCache maps keeps these
            // feeds and any failures out of later tests.
            server.stop(0);
            ClampUtils.saveFeeds(List.of());
            FeedCache.feeds.clear();
            FeedCache.failures.clear();
        }
    }

    private static List<String> feedTitles(FeedsHomeView feeds) {
        List<String> titles = new ArrayList<>();
        for (Object item : feeds.adapter.currentItems) {
            titles.add(((FeedItem) item).title);
        }
        return titles;
    }

    private static List<String> pageTitles(List pages) {
        List<String> titles = new ArrayList<>();
        for (Object page : pages) {
            titles.add(((VisitedPage) page).title);
        }
        return titles;
    }

    @Test
    public void homeBookmarksShowTheRootInPositionOrderAndFollowStoreChanges() throws Exception {
        // Both entries sit under the root "0", the folder at position 1 and the site at position
        // 0, so the root list reads Example then News.
        BookmarkRepository bookmarks = Database.bookmarks();
        PersistentLink folder = new PersistentLink("News", null, BookmarkType.FOLDER, "0", 1, null, null, 0x20);
        PersistentLink site = new PersistentLink("Example", "https://example.com/", BookmarkType.BOOKMARK, "0", 0, null, null, 0x20);
        bookmarks.insert(folder);
        bookmarks.insert(site);
        LinkAdapter list = new LinkAdapter(activity, com.oh.bro.R.layout.item_bookmark, LayoutStyle.LIST_STYLE);
        // A one-element array lets the lambda count how many results reached the list.
        int[] loaded = {0};
        Function0<Unit> onLoaded = () -> {
            loaded[0]++;
            return Unit.INSTANCE;
        };

        assertEquals(List.of("Example", "News"), shownBookmarks(list, onLoaded));
        bookmarks.move(site, folder.getUuid());
        assertEquals(List.of("News"), shownBookmarks(list, onLoaded));
        // Two results were handed over and onLoaded counted two, one call per result.
        assertEquals(2, loaded[0]);
        // Leaving a folder the list is not in falls back to the root.
        assertEquals(false, list.switchFolder());
        list.currentFolderUid = "gone";
        list.switchFolder();
        assertEquals("0", list.currentFolderUid);

        // A folder named in the list's "new folder" dialog is stored in the folder shown, last.
        new ThemeColorCallback(list, (byte) 1).onReceiveValue("Recipes");
        TestSupport.awaitSingleThread();
        assertEquals(List.of("News", "Recipes"), shownBookmarks(list, onLoaded));
    }

    /**
     * The library's bookmark list, inside a folder: the library's back button (ActionClickListener5
     * kind 3) goes up to the parent folder.
     */
    @Test
    public void theLibraryBackButtonLeavesABookmarkFolderForItsParent() throws Exception {
        BookmarkRepository bookmarks = Database.bookmarks();
        PersistentLink folder = new PersistentLink("News", null, BookmarkType.FOLDER, "0", 0, null, null, 0x20);
        bookmarks.insert(folder);
        bookmarks.insert(new PersistentLink("Inside", "https://inside.example/", BookmarkType.BOOKMARK, folder.getUuid(), 0, null, null, 0x20));
        LinkAdapter list = new LinkAdapter(activity, com.oh.bro.R.layout.item_bookmark, LayoutStyle.LIST_STYLE);
        activity.bookmarksAdapter = list;
        Function0<Unit> onLoaded = () -> Unit.INSTANCE;
        assertEquals(List.of("News"), shownBookmarks(list, onLoaded));
        // A tap on the folder's row (its views are hidden behind NPFog) enters it as follows.
        list.currentFolderUid = folder.getUuid();
        // The list shows a folder's children only after the update it posts runs on the main
        // looper, hence the idle before reading titles.
        list.postFolderUpdate(list.getChildrenOf(folder.getUuid()));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Inside"), titles(list));

        // The library panel's layout is hidden behind NPFog, so the panel is made without its
        // constructor and given what the button reads: the activity, the shown list and the sheet.
        NoItemsRecyclerView rows = new NoItemsRecyclerView(activity);
        rows.setAdapter(list);
        BookmarkHistoryDownloadPanel panel = withoutConstructor(BookmarkHistoryDownloadPanel.class,
                "activity", activity, "recyclerView", rows, "sheetBehavior", new DialogLayout(new View(activity)));
        // Kind 3 is the back button; the list is expected to return to the root, where only News
        // shows.
        new ActionClickListener5(panel, (byte) 3).onClick(new View(activity));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("News"), titles(list));
    }

    /**
     * Builds an instance through sun.misc.Unsafe.allocateInstance, reached by reflection, so no
     * constructor or field initializer runs and each field not named stays null, zero or false.
     * Arguments come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException, and
     * a name not declared on the type itself (an inherited field, say) throws
     * NoSuchFieldException.
     */
    private static <T> T withoutConstructor(Class<T> type, Object... fieldsAndValues) throws Exception {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        T object = type.cast(allocator.getClass().getMethod("allocateInstance", Class.class).invoke(allocator, type));
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            Field field = type.getDeclaredField((String) fieldsAndValues[i]);
            field.setAccessible(true);
            field.set(object, fieldsAndValues[i + 1]);
        }
        return object;
    }

    private static List<String> titles(LinkAdapter list) {
        List<String> titles = new ArrayList<>();
        for (Object link : list.items) {
            titles.add(((MyLink) link).getTitle());
        }
        return titles;
    }

    /** The bookmark query MainActivity subscribes (by position, then creation), handed on as its observer does. */
    private static List<String> shownBookmarks(LinkAdapter list, Function0<Unit> onLoaded) {
        // Position is the first key and creation time the second, so entries with equal positions
        // keep the order they were created in.
        QueryBuilder builder = Database.bookmarks().box.query();
        builder.order(BookmarkEntity_.position, 0);
        builder.order(BookmarkEntity_.created, 1);
        // Turns the found entities into the links the handler expects, as the subscribed query's
        // transformer does.
        Object links = new Errors((byte) 27).transform(builder.build().find());
        new BookmarksResultHandler(list, onLoaded, (byte) 2).invoke(links);
        ShadowLooper.idleMainLooper();
        List<String> titles = new ArrayList<>();
        for (Object link : list.items) {
            titles.add(((MyLink) link).getTitle());
        }
        return titles;
    }
}
