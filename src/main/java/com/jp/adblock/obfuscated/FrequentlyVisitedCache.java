/*
 * Keeps a ranked list of frequently visited pages in preferences, rebuilt from browsing history.
 * refresh subscribes to history changes on its first call. Unless forced or stale, it rebuilds at
 * most once per six hours, ranking the full history against the entries readEntries parses from
 * the saved JSON and against the hidden URLs. save stores the result as a JSON array plus parallel
 * URL and title lists. restore merges backup pages into that same stored list, and load launches a
 * supplier task on the scheduler.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.data.objectbox.HistoryEntity;

import io.objectbox.BoxStore;
import io.objectbox.reactive.DataSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public abstract class  FrequentlyVisitedCache {
    /**
     * Coroutine dispatcher wrapping AppDispatchers.singleThread; load launches its tasks here.
     */
    public static final CoroutineDispatcher scheduler = ExecutorsKt.from(AppDispatchers.singleThread);
    public static final LinkedHashMap cache = new LinkedHashMap<>();
    /**
     * While true, refresh rebuilds without the six-hour check; it starts true and refresh clears
     * it on each rebuild.
     */
    public static boolean stale = true;
    /**
     * Subscription to history entity changes, created on the first refresh and then kept, so later
     * calls don't subscribe again.
     */
    public static DataSubscription historyQuery;
    /**
     * Wall-clock milliseconds of the last rebuild, compared with the current time in refresh.
     */
    public static long lastRefreshTime;

    public static void load(Function0 valueSupplier) {
        AnalyticsLogger.launchIn(AppDispatchers.scope, scheduler, new SupplierTask(valueSupplier, null, (byte) 1), 2);
    }

    /**
     * Returns null unless the URL passes parseUrl and the score is finite and above zero; a
     * missing title becomes an empty string and a missing at becomes 0.
     */
    public static VisitedPage parseEntry(JSONObject jSONObject) {
        String url = jSONObject.optString("url");
        if (DefaultSupplierFactory.parseUrl(url) == null) {
            url = null;
        }
        if (url != null) {
            double optDouble = jSONObject.optDouble("score", 0.0d);
            Double score = Double.valueOf(optDouble);
            // NaN fails the first test, and so does infinity, since its absolute value exceeds
            // MAX_VALUE. A missing score reads as 0.0 and fails the second test, so that entry is
            // dropped too.
            if (!(Math.abs(optDouble) <= Double.MAX_VALUE) || !(optDouble > 0.0d)) {
                score = null;
            }
            if (score != null) {
                return new VisitedPage(url, Objects.requireNonNull(jSONObject.optString("title")), score, jSONObject.optLong("at", 0L));
            }
        }
        return null;
    }

    public static void refresh(boolean force) {
        if (historyQuery == null) {
            HistoryDatabase historyDatabase = Database.get();
            ConfigSupplier supplier = new ConfigSupplier((byte) 10);
            BoxStore boxStore = historyDatabase.boxStore;
            historyQuery = boxStore.subscribe(HistoryEntity.class).observer(new HistoryChangeListener(supplier, (byte) 2));
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Skips the work within six hours of the last refresh unless forced or stale.
        if (!force) {
            if (!stale) {
                // A negative gap, from the clock moving back, falls through and rebuilds. Example:
                // a gap of 18000000 ms (five hours) returns early, while 21600000 or more
                // rebuilds.
                long j = currentTimeMillis - lastRefreshTime;
                if (0 <= j && j < 21600000) {
                    return;
                }
            }
        }
        // Clears stale and stamps the time before ranking and saving, so a rebuild that throws
        // still counts as the last refresh.
        stale = false;
        lastRefreshTime = currentTimeMillis;
        // Ranks everything loadHistory returns against the previously saved entries and the
        // compacted hidden URL set, at the current time.
        save(DefaultSupplierFactory.rankEntries(Database.get().loadHistory(0L, ""), readEntries(),
                CollectionUtils2.toSet(CollectionUtils2.compact(MyPrefMgr.getFrequentlyVisitedHidden())), currentTimeMillis));
    }

    public static void save(ArrayList entries) {
        try {
            ArrayList<JSONObject> objects = new ArrayList<>(CollectionUtils4.sizeOrDefault(entries, 10));
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                VisitedPage entry = (VisitedPage) it.next();
                // JSONObject.put throws a checked JSONException for a non-finite score; the catch
                // below rethrows it unchecked.
                JSONObject put = new JSONObject().put("url", entry.url).put("title", entry.title).put("score", entry.score).put("at", entry.lastAt);
                objects.add(put);
            }
            String json = new JSONArray(objects).toString();
            // Writes only on change, so an unchanged list causes no preference write; the URL and
            // title lists below follow the same rule.
            if (!json.equals(MyPrefMgr.getFrequentlyVisitedPages())) {
                MyPrefMgr.setFrequentlyVisitedPages(json);
            }

            // URL and title lists keep entry order, so index i in each refers to the same page as
            // index i of the JSON array.
            ArrayList<String> urls = new ArrayList<>(CollectionUtils4.sizeOrDefault(entries, 10));
            it = entries.iterator();
            while (it.hasNext()) {
                urls.add(((VisitedPage) it.next()).url);
            }
            ArrayList<String> titles = new ArrayList<>(CollectionUtils4.sizeOrDefault(entries, 10));
            it = entries.iterator();
            while (it.hasNext()) {
                titles.add(((VisitedPage) it.next()).title);
            }
            MyPrefMgr myPrefMgr = MyPrefMgr.INSTANCE;
            if (!urls.equals(myPrefMgr.getFrequentlyVisitedSites())) {
                myPrefMgr.setFrequentlyVisitedSites(urls);
            }
            if (!titles.equals(MyPrefMgr.getFrequentlyVisitedTitles())) {
                MyPrefMgr.setFrequentlyVisitedTitles(titles);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static List<VisitedPage> readEntries() {
        try {
            String frequentlyVisitedPages = MyPrefMgr.getFrequentlyVisitedPages();
            // An empty stored string reads as an empty array.
            if (frequentlyVisitedPages.length() == 0) {
                frequentlyVisitedPages = "[]";
            }
            JSONArray jSONArray = new JSONArray(frequentlyVisitedPages);
            IntRange intRange = ClampUtils.range(0, jSONArray.length());
            List<VisitedPage> entries = new ArrayList<>();
            Iterator it = intRange.iterator();
            while (((IntIterator) it).hasNext()) {
                int nextInt = ((IntIterator) it).nextInt();
                VisitedPage entry = null;
                // Items that aren't objects, or that parseEntry rejects, are skipped. A failure to
                // parse the whole string lands in the catch and yields an empty list.
                JSONObject jSONObject = jSONArray.optJSONObject(nextInt);
                if (jSONObject != null) {
                    entry = parseEntry(jSONObject);
                }
                if (entry != null) {
                    entries.add(entry);
                }
            }
            return entries;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Adds pages restored from a backup to the saved list. A page already saved keeps its saved
     * entry, hidden pages are left out, and the list is ranked as refresh ranks it.
     */
    public static void restore(List<VisitedPage> pages) {
        java.util.Set hidden = CollectionUtils2.toSet(CollectionUtils2.compact(MyPrefMgr.getFrequentlyVisitedHidden()));
        LinkedHashMap<String, VisitedPage> merged = new LinkedHashMap<>();
        // Saved entries go in first, so putIfAbsent below keeps the saved entry for a duplicate
        // URL; the hidden filter applies only to restored pages.
        for (VisitedPage page : readEntries()) {
            merged.put(page.url, page);
        }
        for (VisitedPage page : pages) {
            if (!hidden.contains(page.url)) {
                merged.putIfAbsent(page.url, page);
            }
        }
        ArrayList<VisitedPage> entries = new ArrayList<>(merged.values());
        // Equal scores keep the newer visit first.
        Collections.sort(entries, (a, b) -> a.score != b.score ? Double.compare(b.score, a.score) : Long.compare(b.lastAt, a.lastAt));
        save(entries);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
