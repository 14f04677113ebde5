/*
 * Tests the home feeds path from raw RSS to the home list. A fixed RSS string is parsed by
 * FeedParser and put into the process-wide FeedCache. The cache is saved to and reloaded from the
 * cache directory, and the feeds are shown by FeedsHomeView according to the saved FeedSource list
 * and the feed filter preference. One test serves the same RSS from a loopback HttpServer and runs
 * the add-feed coroutine and the widget refresh with runBlocking. Another checks FeedCache's retry
 * timing with fixed clock values, and the @After method resets the shared state.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.widget.FeedsWidget;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home feeds: a feed body parsed by the app's parser, cached, shown on the home page and marked read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsTest {

    /**
     * Key under which the parsed items are cached and the FeedSource is saved; only the third test
     * makes a real request, to its own server.
     */
    private static final String DAILY = "https://daily.example/rss";

    /**
     * Three items cover the parser's edge cases: an image found only inside the CDATA description,
     * a title ending in its source's name with an http media thumbnail, and an item with an empty
     * title. The channel title holds an escaped ampersand.
     */
    private static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\""
            + " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Daily &amp; Co</title>"
            + "<item><title>Older story</title><link>https://daily.example/older</link>"
            + "<pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate>"
            + "<description><![CDATA[<p><img src=\"https://img.example/a.jpg\"></p>]]></description></item>"
            + "<item><title>Newer story - Wire</title><link>https://daily.example/newer</link><source>Wire</source>"
            + "<pubDate>Tue, 02 Jan 2024 10:00:00 +0000</pubDate>"
            + "<media:thumbnail url=\"http://img.example/plain.jpg\"/></item>"
            + "<item><title></title><link>https://daily.example/untitled</link></item>"
            + "</channel></rss>";

    @Before
    public void prefs() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
    }

    /** The preferences and the feed cache are process-wide; later tests start without these feeds. */
    @After
    public void forget() {
        // A null filter and feeds shown on the home page restore the defaults the tests start
        // from. The saved sources and both cache maps are emptied so later tests see no feeds from
        // this class.
        MyPrefMgr.setFeedFilter(null);
        MyPrefMgr.setShowFeedsInHomePage(true);
        ClampUtils.saveFeeds(List.of());
        FeedCache.feeds.clear();
        FeedCache.failures.clear();
    }

    /**
     * Titles of a raw list of FeedItem values, in list order; the parser and the adapter hand back
     * untyped lists.
     */
    private static List<String> titles(List items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            titles.add(((FeedItem) item).title);
        }
        return titles;
    }

    @Test
    public void aFeedIsParsedCachedShownOnTheHomePageAndMarkedRead() {
        ArrayList items = FeedParser.parseFeed(
                new ByteArrayInputStream(RSS.getBytes(StandardCharsets.UTF_8)), DAILY, "Daily");
        // The empty-titled item is dropped, and the order follows the document, oldest first.
        assertEquals(List.of("Older story", "Newer story"), titles(items));
        FeedItem older = (FeedItem) items.get(0);
        FeedItem newer = (FeedItem) items.get(1);
        assertEquals("Daily & Co", older.source);
        // The thumbnail comes from the img tag inside the description's HTML.
        assertEquals("https://img.example/a.jpg", older.thumb);
        // The older item's pubDate, as epoch milliseconds.
        assertEquals(1704103200000L, older.published);
        // The trailing " - Wire" is cut from the title, the source element becomes source, and the
        // channel title moves to via.
        assertEquals("Wire", newer.source);
        assertEquals("Daily & Co", newer.via);
        // The media thumbnail's plain http URL is not kept.
        assertNull(newer.thumb);

        // Cached as a fetch caches it, written to the cache file and read back on the next start.
        Application app = RuntimeEnvironment.getApplication();
        // Clearing cacheFile makes load resolve the file again under the given cache directory.
        FeedCache.cacheFile = null;
        FeedCache.load(app.getCacheDir());
        // An entry shaped as a fetch would leave it, with a quoted ETag and a null last field.
        FeedCache.feeds.put(DAILY, new FeedCacheEntry(items, 1L, "\"v1\"", null));
        FeedCache.recordAttempt(System.currentTimeMillis(), DAILY);
        FeedCache.instance.save();
        // Emptying the map before reloading proves that the ETag and the items come back from
        // disk, not from memory.
        FeedCache.feeds.clear();
        FeedCache.cacheFile = null;
        FeedCache.load(app.getCacheDir());
        assertEquals("\"v1\"", ((FeedCacheEntry) FeedCache.feeds.get(DAILY)).etag);
        assertEquals(items, ((FeedCacheEntry) FeedCache.feeds.get(DAILY)).items);

        // The saved sources decide which cached feeds the home view reads; the second source is
        // disabled.
        ClampUtils.saveFeeds(List.of(new FeedSource(DAILY, "Daily", true),
                new FeedSource("https://off.example/rss", "Off", false)));
        // Under the unread filter, items marked read are left out of the adapter's list.
        MyPrefMgr.setFeedFilter(FeedFilter.UNREAD.value);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        View section = new View(activity);
        int[] reloads = {0};
        // The last argument is a callback returning Unit; here it only counts its calls.
        FeedsHomeView home = new FeedsHomeView(activity, section, new RecyclerView(activity), () -> {
            reloads[0]++;
            return Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, section.getVisibility());
        // The home list is sorted newest first, the reverse of the parse order.
        assertEquals(List.of("Newer story", "Older story"), titles(home.adapter.currentItems));

        // Marking the newer link read records it in FeedReadTracker and drops it from the filtered
        // list at once; marking it unread brings it back in its place.
        home.updateReadState(List.of(newer.link), true);
        assertTrue(FeedReadTracker.INSTANCE.isRead(newer.link));
        assertEquals(List.of("Older story"), titles(home.adapter.currentItems));
        home.updateReadState(List.of(newer.link), false);
        assertEquals(List.of("Newer story", "Older story"), titles(home.adapter.currentItems));
    }

    /** "Show feeds" turned off in the home settings takes the section and its items off the home page. */
    @Test
    public void feedsTurnedOffInTheHomeSettingsLeaveTheHomePage() {
        FeedCache.feeds.put(DAILY, new FeedCacheEntry(FeedParser.parseFeed(
                new ByteArrayInputStream(RSS.getBytes(StandardCharsets.UTF_8)), DAILY, "Daily"), 1L, null, null));
        FeedCache.recordAttempt(System.currentTimeMillis(), DAILY);
        ClampUtils.saveFeeds(List.of(new FeedSource(DAILY, "Daily", true)));
        // With this preference off, the constructor hides the section and leaves the adapter
        // empty, even though a cached, enabled feed exists.
        MyPrefMgr.setShowFeedsInHomePage(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        View section = new View(activity);
        FeedsHomeView home = new FeedsHomeView(activity, section, new RecyclerView(activity), () -> Unit.INSTANCE);
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(List.of(), home.adapter.currentItems);
    }

    @Test
    public void aFeedAddedByItsUrlIsFetchedFromItsServerIntoTheHomeList() throws Exception {
        byte[] body = RSS.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port on the loopback address. The handler answers
        // every request to /rss with the RSS body and an ETag.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rss", exchange -> {
            exchange.getResponseHeaders().add("ETag", "\"v2\"");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/rss";
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
            FeedsHomeView home = new FeedsHomeView(activity, new View(activity), new RecyclerView(activity),
                    () -> Unit.INSTANCE);
            // The feeds dialog's add: fetches the feed for its title and saves it enabled.
            Ref.BooleanRef closeOnSave = new Ref.BooleanRef();
            closeOnSave.element = true;
            // The coroutine the feeds dialog's add action runs, built directly with throwaway
            // views. It reads the current sources, fetches the URL and saves the feed under the
            // channel's title.
            BackupPasswordDialogCoroutine add = new BackupPasswordDialogCoroutine(url, new ImageButton(activity),
                    new ProgressBar(activity), new EditText(activity), activity, ClampUtils.loadFeeds(), closeOnSave,
                    new UpdateCallback(home, (byte) 1), new Ref.BooleanRef(), new LinearLayout(activity), null);
            // runBlocking runs the suspend lambda to completion on the test thread, so the server
            // has answered and the sources are saved before the assertion runs.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> add.invoke(scope, done));
            assertEquals(List.of(new FeedSource(url, "Daily & Co", true)), ClampUtils.loadFeeds());

            // The refresh the feeds widget runs (its button, its updates) fetches every enabled feed.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> new FeedsWidget().updateWidgets(activity, true, done));
            // The server's ETag is kept in the cache entry for the feed's URL.
            assertEquals("\"v2\"", ((FeedCacheEntry) FeedCache.feeds.get(url)).etag);
            // Re-applies the filter so the home view rebuilds its list from the refreshed cache.
            home.applyFilter(false, null);
            assertEquals(List.of("Newer story", "Older story"), titles(home.adapter.currentItems));
        } finally {
            // Stops the server at once, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void failedFetchesBackOffUpToSixHoursAndASuccessWaitsHalfAnHour() {
        String feed = "https://backoff.example/rss";
        // The failure map is shared across tests, so this feed starts with no failures.
        FeedCache.failures.remove(feed);
        assertTrue(FeedCache.canFetch(0L, feed, false));
        // One failure at 1_000 blocks fetches for exactly 300_000 ms: 1_000 + 299_999 fails and
        // 1_000 + 300_000 passes.
        FeedCache.recordFailure(feed, 1_000L, null);
        assertFalse(FeedCache.canFetch(1_000L + 299_999L, feed, false));
        assertTrue(FeedCache.canFetch(1_000L + 300_000L, feed, false));
        // A second failure at the same time lengthens the wait, so the 300_000 mark no longer
        // passes.
        FeedCache.recordFailure(feed, 1_000L, null);
        assertFalse(FeedCache.canFetch(1_000L + 300_000L, feed, false));
        // Fourteen failures in all, yet a fetch is allowed at 1_000 + 21_600_000, so the wait
        // never passes that six-hour cap.
        for (int i = 0; i < 12; i++) {
            FeedCache.recordFailure(feed, 1_000L, null);
        }
        assertTrue(FeedCache.canFetch(1_000L + 21_600_000L, feed, false));
        // A Retry-After longer than the backoff wins.
        FeedCache.failures.remove(feed);
        // A one-hour Retry-After given with a failure at 0 holds until 3_600_000.
        FeedCache.recordFailure(feed, 0L, 3_600_000L);
        assertFalse(FeedCache.canFetch(3_599_999L, feed, false));

        // After an attempt recorded at 0, an unforced fetch waits 1_800_000 ms and the earlier
        // Retry-After no longer holds; a forced check already passes at 300_000.
        FeedCache.recordAttempt(0L, feed);
        assertFalse(FeedCache.canFetch(1_799_999L, feed, false));
        assertTrue(FeedCache.canFetch(300_000L, feed, true));
        assertTrue(FeedCache.canFetch(1_800_000L, feed, false));
    }
}
