/*
 * Keeps downloaded feed items and per-feed fetch backoff in static concurrent maps keyed by feed
 * url, and persists both to home_feeds_cache.json. load fills the maps once from disk and sets the
 * file that save writes; until then save does nothing. canFetch reads the backoff state that
 * recordAttempt and recordFailure write. Those two and invalidate set the dirty flag. gatherItems
 * and mergeItems turn cached entries into one list with no repeated links, capped at 300 items.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedCache {
    /**
     * Set only by the first load call; save returns without writing while it is null.
     */
    public static volatile File cacheFile;
    /**
     * True while the maps hold unwritten changes. invalidate, recordFailure and recordAttempt set
     * it, and save clears it before writing.
     */
    public static volatile boolean dirty;
    public static final FeedCache instance = new FeedCache();
    /**
     * Maps a feed url to the FeedCacheEntry from its last fetch: items, fetch time, etag and
     * lastModified.
     */
    public static final ConcurrentHashMap feeds = new ConcurrentHashMap();
    public static final ConcurrentHashMap failures = new ConcurrentHashMap();
    public static final ConcurrentHashMap pending = new ConcurrentHashMap();
    /** One lock object per feed url, so refreshes of one feed run one after another. */
    public static final ConcurrentHashMap locks = new ConcurrentHashMap();
    public static final LazyValue dispatcher;

    static {
        dispatcher = new LazyValue(new LazyInitializer((byte) 5));
    }

    /**
     * Skips sources with no entry or null items and passes the lists in source order, so an
     * earlier source wins when two items share a link.
     */
    public static List gatherItems(ArrayList sources) {
        ArrayList itemLists = new ArrayList();
        int size = sources.size();
        int i = 0;
        while (i < size) {
            FeedSource feedSource = (FeedSource) sources.get(i);
            i++;
            ConcurrentHashMap concurrentHashMap = feeds;
            FeedCacheEntry entry = (FeedCacheEntry) concurrentHashMap.get(feedSource.url);
            List feedItems = entry != null ? entry.items : null;
            if (feedItems != null) {
                itemLists.add(feedItems);
            }
        }
        return mergeItems(itemLists);
    }

    /**
     * Removing both the items and the backoff state makes canFetch allow this url at once. The
     * update coroutine is then handed to launchCoroutine with the IO dispatcher.
     */
    public static void invalidate(String feedUrl) {
        ConcurrentHashMap concurrentHashMap = feeds;
        concurrentHashMap.remove(feedUrl);
        failures.remove(feedUrl);
        dirty = true;
        GlobalAppScope scope = GlobalAppScope.INSTANCE;
        kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher = DefaultDispatchers.DEFAULT;
        AnalyticsLogger.launchCoroutine(
                scope,
                kotlinx.coroutines.Dispatchers.getIO(),
                new UpdateCoroutine(2, null, (byte) 2),
                2);
    }

    /**
     * Only the first call reads, because it sets cacheFile before touching the file; later calls,
     * even with another directory, are ignored. A missing file leaves the maps empty.
     */
    public static void load(File dataDir) {
        ConcurrentHashMap concurrentHashMap;
        if (cacheFile == null) {
            File file = new File(dataDir, "home_feeds_cache.json");
            cacheFile = file;
            try {
                if (file.exists()) {
                    JSONObject opt =
                            new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8))
                                    .optJSONObject("feeds");
                    if (opt != null) {
                        Iterator<String> keys = opt.keys();
                        keys.getClass();
                        while (keys.hasNext()) {
                            String url = keys.next();
                            JSONObject feedCache = opt.getJSONObject(url);
                            JSONArray items = feedCache.optJSONArray("items");
                            if (items == null) {
                                items = new JSONArray();
                            }
                            IntRange range = ClampUtils.until(0, items.length());
                            ArrayList list =
                                    new ArrayList(
                                            CollectionUtils4.sizeOrDefault(range, 10));
                            Iterator iterator = range.iterator();
                            while (((IntIterator) iterator).hasNext()) {
                                JSONObject feed =
                                        items.getJSONObject(((IntIterator) iterator).nextInt());
                                // title, link and source are required: getString throws when one
                                // is missing, and the catch then drops the whole cache. Empty via
                                // and thumb become null, undoing save's empty strings. A missing
                                // published time reads as 0.
                                String title = feed.getString("title");
                                title.getClass();
                                String link = feed.getString("link");
                                link.getClass();
                                String source = feed.getString("source");
                                source.getClass();
                                String via = feed.optString("via");
                                FeedItem feedItem =
                                        new FeedItem(
                                                title,
                                                link,
                                                source,
                                                via.length() == 0 ? null : via,
                                                feed.optLong("published"),
                                                feed.optString("thumb").length() == 0
                                                        ? null
                                                        : feed.optString("thumb"));
                                list.add(feedItem);
                            }
                            concurrentHashMap = feeds;
                            concurrentHashMap.put(
                                    url,
                                    new FeedCacheEntry(
                                            list,
                                            feedCache.optLong("fetchedAt"),
                                            feedCache.optString("etag").length() == 0 ? null :
                                                    feedCache.optString("etag"),
                                            feedCache.optString("lastModified").length() == 0
                                                    ? null
                                                    : feedCache.optString("lastModified")));
                            // Backoff state is restored only for entries with attemptAt; save
                            // writes that key for every url that has a FailureState.
                            if (feedCache.has("attemptAt")) {
                                failures.put(
                                        url,
                                        new FailureState(
                                                feedCache.optLong("attemptAt"),
                                                feedCache.optInt("failures"),
                                                feedCache.optLong("blockedUntil")));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure clears both maps, including feeds already read, so no
                // half-loaded cache is kept; cacheFile stays set, so the next save writes over the
                // file.
                concurrentHashMap = feeds;
                concurrentHashMap.clear();
                failures.clear();
            }
        }
    }

    /**
     * j is the current time in ms. Fetching waits until blockedUntil; after that, a feed with
     * failures may retry at once, while a count of 0 must wait 5 minutes (z true) or 30 minutes (z
     * false) from attemptAt. Example: recordAttempt at 0, asked at 600000, gives false with z
     * false and true with z true.
     */
    public static boolean canFetch(long j, String feedUrl, boolean z) {
        FailureState failureState =
                (FailureState) failures.get(feedUrl);
        return failureState == null ||
                (j >= failureState.blockedUntil &&
                        (failureState.failureCount > 0 ||
                                j - failureState.attemptAt >= (z ? 300000L : 1800000L)));
    }

    /**
     * Concatenates the lists in order and keeps the first item per link, since HashSet.add returns
     * false for a link already seen. It then sorts with the kind-9 comparator and keeps at most
     * 300.
     */
    public static List mergeItems(ArrayList itemLists) {
        ArrayList arrayList = new ArrayList();
        int size = itemLists.size();
        int i = 0;
        while (i < size) {
            Object itemList = itemLists.get(i);
            i++;
            kotlin.collections.CollectionsKt.addAll(arrayList, (Iterable) itemList);
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList3 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (hashSet.add(((FeedItem) next).link)) {
                arrayList3.add(next);
            }
        }
        return CollectionUtils2.takeFirst(
                CollectionUtils2.sortedWithComparator(
                        arrayList3, new IconComparatorHolder((byte) 9)),
                300);
    }

    public static void recordFailure(String feedUrl, long j, Long l) {
        FailureState failureState =
                (FailureState) failures.get(feedUrl);
        // j is now in ms and l an optional least delay. Delay is the larger of 300000 ms doubled
        // per earlier failure and l, each capped at 21600000 ms. Examples: 0 failures gives
        // 300000; 3 gives 300000 << 3 = 2400000; 7 gives 38400000, cut to 21600000; l = 3600000
        // with 0 failures gives 3600000.
        int previous = failureState != null ? failureState.failureCount : 0;
        int i = previous + 1;
        // Exponential backoff, capped at six hours.
        long min =
                Math.max(
                        Math.min(300000L << Math.min(previous, 10), 21600000L),
                        Math.min(l != null ? l.longValue() : 0L, 21600000L));
        failures.put(
                feedUrl, new FailureState(j, i, j + min));
        dirty = true;
    }

    /**
     * Stores a zero failure count and no block, which drops any backoff; canFetch then applies
     * only the 5 or 30 minute spacing from timeNow.
     */
    public static void recordAttempt(long timeNow, String feedUrl) {
        failures.put(
                feedUrl, new FailureState(timeNow, 0, 0L));
        dirty = true;
    }

    /** The http client feeds are fetched with: the app's client for small page fetches. */
    public static OkHttpClient getClient() {
        return (OkHttpClient) FaviconLoader2.httpClient.getValue();
    }

    /**
     * A stored etag or lastModified makes the request conditional, so the server may answer 304
     * Not Modified; a null entry gives a plain GET.
     */
    public static okhttp3.Request buildRequest(String url, FeedCacheEntry entry) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.addHeader(
                "Accept",
                "application/rss+xml, application/atom+xml, application/xml;q=0.9, text/xml;q=0.8");
        builder.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android) ExampleApp-FeedReader");
        if (entry != null) {
            String str = entry.etag;
            if (str != null) {
                builder.addHeader("If-None-Match", str);
            }
        }
        if (entry != null) {
            String str2 = entry.lastModified;
            if (str2 != null) {
                builder.addHeader("If-Modified-Since", str2);
            }
        }
        return builder.build();
    }

    /**
     * Synchronized on the receiver, so saves through the shared instance run one at a time. dirty
     * is cleared before serializing, so a change made during the write sets it again. Any
     * exception skips the write silently and leaves dirty false.
     */
    public final synchronized void save() {
        File file = cacheFile;
        if (file == null) {
            return;
        }
        dirty = false;
        try {
            JSONObject jSONObject = new JSONObject();
            Set keySet = ((AbstractMap) feeds).keySet();
            keySet.getClass();
            Set keySet2 = ((AbstractMap) failures).keySet();
            keySet2.getClass();
            // Walks the union of both key sets, so a url that has backoff state but no items is
            // still written.
            for (Object obj : SetOps.plusAll(keySet, keySet2)) {
                obj.getClass();
                String str = (String) obj;
                JSONObject jSONObject2 = new JSONObject();
                FeedCacheEntry feedCacheEntry =
                        (FeedCacheEntry) feeds.get(str);
                if (feedCacheEntry != null) {
                    JSONArray jSONArray = new JSONArray();
                    for (FeedItem feedItem : (List<FeedItem>) feedCacheEntry.items) {
                        String str2 = feedItem.title;
                        String str3 = feedItem.link;
                        jSONArray.put(
                                new JSONObject()
                                        .put("title", str2)
                                        .put("link", str3)
                                        .put("source", feedItem.source)
                                        .put("via",
                                                feedItem.via != null ? feedItem.via : "")
                                        .put("published", feedItem.published)
                                        .put("thumb", feedItem.thumb != null ? feedItem.thumb : ""));
                    }
                    jSONObject2
                            .put("items", jSONArray)
                            .put("fetchedAt", feedCacheEntry.fetchedAt)
                            .put("etag", feedCacheEntry.etag != null ? feedCacheEntry.etag : "")
                            .put(
                                    "lastModified",
                                    feedCacheEntry.lastModified != null ? feedCacheEntry.lastModified : "");
                }
                FailureState failureState =
                        (FailureState) failures.get(str);
                if (failureState != null) {
                    jSONObject2.put("attemptAt", failureState.attemptAt)
                            .put("failures", failureState.failureCount)
                            .put("blockedUntil", failureState.blockedUntil);
                }
                jSONObject.put(str, jSONObject2);
            }
            // Write to a temporary file first, then move it over the cache file.
            File file2 = new File(file.getParentFile(), file.getName() + ".tmp");
            kotlin.io.FilesKt.writeText(
                    file2,
                    new JSONObject()
                            .put("feeds", jSONObject)
                            .toString(),
                    kotlin.text.Charsets.UTF_8);
            // On a failed rename the temp file is deleted and this save's data is not written.
            if (!file2.renameTo(file)) {
                file2.delete();
            }
        } catch (Exception e) {
        }
    }
}
