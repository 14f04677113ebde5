/*
 * Queues pages for favicon fetching and runs up to two background workers that take queued pages
 * in insertion order and process each one. Each worker first consults a local database and the
 * current network, then downloads the page head, tries up to four icon candidates and stores the
 * first one that scales. The request maps, the budgets and activeFetches are shared between
 * enqueue, drainQueue, process and blockHost, and are read and changed only while holding lock.
 * Results feed back into later calls: a stored icon, a miss row or a blockedUntil entry each
 * suppress fetches for a while. After a successful store, scheduleFlush posts a delayed task on a
 * handler.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FaviconLoader2 {
    public static volatile Application app;
    public static int activeFetches;
    public static final Object lock = new Object();
    public static final LinkedHashMap pendingSites = new LinkedHashMap();
    public static final HashSet blockedHosts = new HashSet();
    public static final HashMap blockedUntil = new HashMap();
    public static final HashMap lastAttempt = new HashMap();
    public static final HashMap lastRequested = new HashMap();
    public static int budget = 300;
    public static int meteredBudget = 60;
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public static final LazyValue handler = new LazyValue(new ConfigSupplier((byte) 3));
    public static final BackupNotifyRunnable flushTask = new BackupNotifyRunnable((byte) 4);
    public static final LazyValue httpClient = new LazyValue(new ConfigSupplier((byte) 4));

    /**
     * Skips a string requested less than ten minutes (600000 ms) ago. Otherwise it queues the
     * page, keyed by its page hash, only when all of these hold: budget is positive, the hash is
     * not in blockedHosts, its blockedUntil time has passed, and its last attempt is at least ten
     * minutes old. A forced request does not refresh lastRequested, so it never delays a later
     * normal request.
     */
    public static void enqueue(Application app, String str, boolean force) {
        if (str == null || StringUtils.isBlank(str)) {
            return;
        }
        FaviconLoader2.app = app;
        Object obj = lock;
        synchronized (obj) {
            // lastRequested is keyed by the raw string while the queue and back-off maps use the
            // page hash, so two spellings of one page are throttled separately here.
            Long l = (Long) lastRequested.get(str);
            if (l != null) {
                if (SystemClock.elapsedRealtime() - l.longValue() < 600000L) {
                    return;
                }
            }
        }
        PageKey pageKey = FaviconCache.toPageKey(str);
        if (pageKey == null) {
            return;
        }
        String str2 = pageKey.pageHash;
        boolean startWorker = false;
        synchronized (obj) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (!force) {
                lastRequested.put(str, Long.valueOf(elapsedRealtime));
            }
            if (budget > 0 && !blockedHosts.contains(str2)) {
                Long l2 = (Long) blockedUntil.get(str2);
                if (l2 == null || elapsedRealtime >= l2.longValue()) {
                    Long l3 = (Long) lastAttempt.get(str2);
                    if (l3 == null || elapsedRealtime - l3.longValue() >= 600000L) {
                        LinkedHashMap linkedHashMap = pendingSites;
                        FetchRequest existing = (FetchRequest) linkedHashMap.get(str2);
                        // An existing entry is replaced only when the queued one was forced and
                        // the new one is not. Re-putting an existing key in a LinkedHashMap keeps
                        // its original position in the queue.
                        if (existing == null || (!force && existing.force)) {
                            linkedHashMap.put(str2, new FetchRequest(pageKey, StringUtils.trim(str).toString(), force));
                            // A worker is started only when an entry was put; if two are already
                            // running, they keep draining until the queue is empty, so they pick
                            // this entry up.
                            int i = activeFetches;
                            // At most two workers run at the same time
                            if (i < 2) {
                                activeFetches = i + 1;
                                startWorker = true;
                            }
                        }
                    }
                }
            }
        }
        if (startWorker) {
            // Launched outside the lock; the slot in activeFetches is already taken, so a
            // concurrent enqueue cannot start a third worker.
            AnalyticsLogger.launch(AppDispatchers.scope, IoDispatcher.INSTANCE, new LoadThemeAction(app, null, (byte) 7), 2);
        }
    }

    /**
     * One background worker, started by enqueue (LoadThemeAction kind 7): takes the oldest queued
     * page, records the attempt and handles it, until the queue is empty; then it gives back its
     * slot in activeFetches.
     */
    public static void drainQueue(Application application) {
        while (true) {
            FetchRequest request;
            synchronized (lock) {
                Iterator it = pendingSites.values().iterator();
                if (!it.hasNext()) {
                    // The decrement happens under the same lock as enqueue's check, so an entry
                    // added after this point starts a new worker instead of being stranded.
                    activeFetches--;
                    return;
                }
                request = (FetchRequest) it.next();
                it.remove();
                // Recording the attempt at dequeue time makes enqueue reject the same page for ten
                // minutes, even while it is still being processed.
                lastAttempt.put(request.pageKey.pageHash, SystemClock.elapsedRealtime());
            }
            try {
                process(application, request);
            } catch (RuntimeException e) {
                // One failing page does not stop the worker.
                Log.w("Favicons", "Fetch failed", e);
            }
        }
    }

    /**
     * Returns early when a fresh icon is stored, when the origin shares one icon, or when a recent
     * miss exists. Otherwise it spends budget, fetches and ends in one of three outcomes: store
     * the icon, record a miss or refresh the timestamp, or block the page for five minutes.
     */
    public static void process(Application application, FetchRequest request) {
        PageKey pageInfo = request.pageKey;
        IconRecord pageEntry;
        try {
            IconDatabaseHelper database = FaviconCache.openDatabase(application);
            if (database != null) {
                pageEntry = database.getPageEntry(pageInfo.pageHash);
                // A database row only counts if its icon file still exists on disk; a row whose
                // file is gone is treated as no icon.
                if (pageEntry == null || !FaviconCache.iconFile(application, (String) pageEntry.icon).isFile()) {
                    pageEntry = null;
                }
            } else {
                pageEntry = null;
            }
        } catch (Exception ignored) {
            pageEntry = null;
        }
        // containsIcon marks a stale stored icon (older than the retention window). It later
        // decides between refreshing the row's timestamp and inserting a miss, and it is passed to
        // the store call.
        boolean containsIcon = pageEntry != null;
        if (pageEntry != null) {
            // Stored icons are kept for 30 days
            if (System.currentTimeMillis() - pageEntry.updatedAt < 2592000000L) {
                return;
            }
        } else if (pageHasIcon(application, pageInfo)) {
            return;
        }
        if (missedRecently(application, pageInfo)) {
            return;
        }
        ConnectionType connectionType;
        try {
            ConnectivityManager connectivityManager = application.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities;
            Network activeNetwork;
            if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetwork()) != null) {
                capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            } else {
                capabilities = null;
            }
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (connectivityManager.isActiveNetworkMetered()) {
                    connectionType = ConnectionType.METERED;
                } else {
                    connectionType = ConnectionType.UNMETERED;
                }
            } else {
                connectionType = ConnectionType.NONE;
            }
        } catch (Exception e) {
            // If the network state cannot be read, the fetch is treated as metered, so it still
            // counts against meteredBudget.
            connectionType = ConnectionType.METERED;
        }
        // Ordinal 0 blocks the page for five minutes without fetching. Ordinal 1 skips forced
        // requests and pages with a stale stored icon. Ordinal 2 goes on to fetch.
        switch (connectionType.ordinal()) {
            case 0:
                blockHost(request.pageKey.pageHash);
                return;
            case 1:
                if (request.force || containsIcon) {
                    return;
                }
                break;
            case 2:
                break;
            default:
                Errors.noWhenBranchMatched();
                return;
        }
        // Every fetch costs one from budget, and a metered fetch also costs one from
        // meteredBudget. The checks come before either decrement, so a refused fetch spends
        // nothing. Example: starting at 300 and 60, after 60 metered fetches further metered ones
        // stop while unmetered ones can continue until budget reaches 0.
        synchronized (lock) {
            if (budget <= 0) {
                return;
            }
            if (connectionType == ConnectionType.METERED) {
                int i = meteredBudget;
                if (i <= 0) {
                    return;
                }
                meteredBudget = i - 1;
            }
            budget--;
        }
        // result starts as FORWARD, which ends in blockHost. It becomes BACKWARD when no usable
        // icon is found, which ends in a miss or a timestamp refresh, or IconFetched when bytes
        // are ready to store.
        FetchResult result = Direction.FORWARD;
        Direction direction = Direction.BACKWARD;
        String urlStr = StringUtils.trim(request.url).toString();
        ParsedUrl parsedUrl = null;
        try {
            UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
            urlBuilder.parse(null, urlStr);
            parsedUrl = urlBuilder.build();
        } catch (IllegalArgumentException e) {
        }
        fetch:
        {
            // An unparsable page URL counts as a miss, not a network failure, so it is not retried
            // for seven days instead of five minutes.
            if (parsedUrl == null) {
                result = direction;
                break fetch;
            }
            Response response;
            try {
                OkHttpClient client = (OkHttpClient) httpClient.getValue();
                UrlBuilder pageBuilder = parsedUrl.newBuilder();
                // The fragment is dropped so the request carries only the page address.
                pageBuilder.fragment = null;
                ParsedUrl pageUrl = pageBuilder.build();
                Request httpRequest = new Request.Builder().url(pageUrl.url)
                        .header("User-Agent", "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/140.0.0.0 Mobile Safari/537.36")
                        .header("Accept", "text/html,application/xhtml+xml;q=0.9,*/*;q=0.5")
                        .build();
                response = client.newCall(httpRequest).execute();
            } catch (IOException ex) {
                // A failed page request leaves result as FORWARD, so the page is blocked for five
                // minutes.
                break fetch;
            }
            ParsedUrl responseUrl;
            Iterable icons;
            try {
                // The URL of the response's request is the final one after any redirects OkHttp
                // followed; icon links and the fallback origin are resolved against it.
                responseUrl = new ParsedUrl(response.request().url());
                if (response.isSuccessful()) {
                    MediaType contentType = response.body().contentType();
                    String subtype;
                    // A missing Content-Type is still parsed. Only a subtype containing neither
                    // "html" nor "xml" (case-insensitive) yields no page icons, and the fallbacks
                    // are still tried.
                    if (contentType != null && !StringUtils.contains(subtype = contentType.subtype(), "html", false) && !StringUtils.contains(subtype, "xml", false)) {
                        icons = Collections.emptyList();
                    } else {
                        icons = HtmlIconParser.parseIcons(readHead(response), responseUrl.url);
                    }
                } else {
                    icons = Collections.emptyList();
                }
            } catch (IOException ex) {
                // The response is closed with the error attached. Read errors leave result as
                // FORWARD, while any other Throwable propagates out of process.
                BrowserUtils2.closeWithSuppressed(response, ex);
                break fetch;
            } catch (Throwable ex) {
                BrowserUtils2.closeWithSuppressed(response, ex);
                throw ex;
            }
            response.close();
            UrlBuilder originBuilder = responseUrl.newBuilder();
            if (!StringExtensionsKt.startsWith("/", "/", false)) {
                throw new IllegalArgumentException("unexpected encodedPath: /");
            }
            originBuilder.resolvePath(0, "/", 1);
            originBuilder.query = null;
            originBuilder.fragment = null;
            ParsedUrl originUrl = originBuilder.build();
            // A LinkedHashSet keeps icons declared by the page first, in document order, and drops
            // duplicates, so a fallback the page already declared is tried only once.
            Collection list = new LinkedHashSet();
            for (IconEntry entry : (Iterable<IconEntry>) icons) {
                list.add(entry.url);
            }
            Set fallbacks = SetOps.setOf(new String[]{String.valueOf(originUrl.resolve("/apple-touch-icon.png")), String.valueOf(originUrl.resolve("/favicon.ico"))});
            list.addAll(fallbacks);
            boolean hadException = false;
            // Only the first four candidates are tried. With four or more declared icons, the
            // fallbacks are never reached.
            for (String urlStr2 : (List<String>) CollectionUtils.take(list, 4)) {
                try {
                    byte[] downloaded;
                    if (StringExtensionsKt.startsWith(urlStr2, "data:", true)) {
                        String s = StringUtils.substringAfter(urlStr2, ',', "");
                        // For data URIs, the text after the first comma is Base64-decoded. Input
                        // that is empty (including when there is no comma) or longer than 699054
                        // characters is skipped, as is undecodable Base64.
                        if (s.length() != 0 && s.length() <= 699054) {
                            try {
                                downloaded = Base64.decode(s, Base64.DEFAULT);
                            } catch (IllegalArgumentException ex) {
                                downloaded = null;
                            }
                        } else {
                            downloaded = null;
                        }
                    } else {
                        downloaded = downloadImage(urlStr2);
                    }
                    byte[] scaledBytes;
                    if (downloaded != null) {
                        // A null scaled result moves on to the next candidate rather than ending
                        // the loop.
                        scaledBytes = AtomicHelper.scaleIconBytes(128, downloaded);
                    } else {
                        scaledBytes = null;
                    }
                    if (scaledBytes != null) {
                        String pageUrlStr = responseUrl.url;
                        boolean isOnlyFallback;
                        // The icon is flagged as fallback-only when the winning URL is one of the
                        // two fallback paths and the page did not itself declare that URL.
                        if (fallbacks.contains(urlStr2)) {
                            ArrayList manifestList = new ArrayList(CollectionUtils3.collectionSizeOrDefault(icons, 10));
                            for (IconEntry entry : (Iterable<IconEntry>) icons) {
                                manifestList.add(entry.url);
                            }
                            isOnlyFallback = !manifestList.contains(urlStr2);
                        } else {
                            isOnlyFallback = false;
                        }
                        result = new IconFetched(scaledBytes, pageUrlStr, isOnlyFallback);
                        break fetch;
                    }
                } catch (IOException ex) {
                    hadException = true;
                }
            }
            // When any candidate threw an IOException and none succeeded, result stays FORWARD and
            // the page is blocked. Candidates that merely failed to yield bytes give BACKWARD.
            if (!hadException) {
                result = direction;
            }
        }
        if (result instanceof IconFetched) {
            // The icon is stored under both the requested URL and the final page URL, so a
            // redirected page is found under either one. A flush is scheduled only when the store
            // reports true.
            String[] pageUrls = new String[2];
            pageUrls[0] = request.url;
            IconFetched fetched = (IconFetched) result;
            pageUrls[1] = fetched.pageUrl;
            if (FaviconCache.storeIconForPages(application, CollectionUtils2.listOf(pageUrls), fetched.bytes, 2, containsIcon, fetched.fallback)) {
                scheduleFlush(null);
            }
        } else if (result.equals(Direction.BACKWARD)) {
            try {
                // With a stale icon, bumping "updated" restarts the retention window, so the next
                // fetch waits another period. Without one, a miss row makes missedRecently skip
                // the page for seven days.
                if (containsIcon) {
                    SQLiteOpenHelper helper = FaviconCache.openDatabase(application);
                    if (helper != null) {
                        String[] args = {pageInfo.pageHash};
                        long currentTimeMillis = System.currentTimeMillis();
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("updated", Long.valueOf(currentTimeMillis));
                        writableDatabase.update("pages", values, "page = ?", args);
                    }
                } else {
                    SQLiteOpenHelper helper = FaviconCache.openDatabase(application);
                    if (helper != null) {
                        String page = pageInfo.pageHash;
                        long currentTimeMillis = System.currentTimeMillis();
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("page", page);
                        values.put("at", Long.valueOf(currentTimeMillis));
                        // Replaces any conflicting row, so a repeated miss refreshes its time
                        // instead of failing.
                        writableDatabase.insertWithOnConflict("misses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            if (!result.equals(Direction.FORWARD)) {
                Errors.noWhenBranchMatched();
                return;
            }
            blockHost(request.pageKey.pageHash);
        }
    }

    // True when at least three pages of the origin are stored and all share one icon
    private static boolean pageHasIcon(Application application, PageKey pageInfo) {
        try {
            SQLiteOpenHelper helper = FaviconCache.openDatabase(application);
            if (helper == null) {
                return false;
            }
            String[] args = {pageInfo.originHash};
            // Example: three rows for the origin all pointing to one icon give counts 3 and 1,
            // which is true. Three rows using two icons, or two rows with one icon, give false.
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*), COUNT(DISTINCT icon) FROM pages WHERE origin = ?", args);
            try {
                return cursor.moveToFirst() && cursor.getInt(0) >= 3 && cursor.getInt(1) == 1;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // Any database error returns false, so the page is fetched rather than skipped.
            return false;
        }
    }

    // True when the page had no icon within the last seven days
    private static boolean missedRecently(Application application, PageKey pageInfo) {
        try {
            SQLiteOpenHelper helper = FaviconCache.openDatabase(application);
            if (helper == null) {
                return false;
            }
            String[] args = new String[2];
            args[0] = pageInfo.pageHash;
            // The cutoff is passed as a string bind argument and compared with the stored "at"
            // times.
            long since = System.currentTimeMillis() - 604800000L;
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();
            args[1] = String.valueOf(since);
            Cursor cursor = readableDatabase.rawQuery("SELECT 1 FROM misses WHERE page = ? AND at >= ?", args);
            try {
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void scheduleFlush(Application app) {
        if (app != null) {
            FaviconLoader2.app = app;
        }
        // Removing the pending task before posting debounces the flush: calls within 400 ms
        // collapse into one run, 400 ms after the last call. A null app keeps the one stored
        // before.
        LazyValue handlerLazy = handler;
        ((Handler) handlerLazy.getValue()).removeCallbacks(flushTask);
        ((Handler) handlerLazy.getValue()).postDelayed(flushTask, 400L);
    }

    // Reads the document up to the end of its head or the start of its body
    public static String readHead(Response response) throws IOException {
        ResponseBody body = response.body();
        MediaType mediaType = body.contentType();
        Charset charset;
        // Falls back to UTF-8 when there is no Content-Type or it names no charset.
        if (mediaType == null || (charset = mediaType.charset(StandardCharsets.UTF_8)) == null) {
            charset = StandardCharsets.UTF_8;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder lowercaseBuilder = new StringBuilder();
        InputStreamReader reader = new InputStreamReader(body.byteStream(), charset);
        String head = null;
        try {
            char[] buffer = new char[8192];
            // The limit is checked before each read, so the text can exceed 262144 chars by up to
            // one 8192-char buffer.
            while (sb.length() < 262144) {
                int read = reader.read(buffer);
                if (read < 0) {
                    break;
                }
                sb.append(buffer, 0, read);
                // The lowercase copy stays index-aligned with sb, one char per char, so positions
                // found in it are valid in sb.
                for (int i = 0; i < read; i++) {
                    lowercaseBuilder.append(Character.toLowerCase(buffer[i]));
                }
                // The search restarts eight chars before the new chunk, so a marker split across
                // reads, such as "</he" then "ad>", is still found.
                int from = Math.max(0, lowercaseBuilder.length() - read - 8);
                int headEnd = StringUtils.indexOf(lowercaseBuilder, "</head", from, false, 4);
                int bodyStart = StringUtils.indexOf(lowercaseBuilder, "<body", from, false, 4);
                // The earlier of "</head" and "<body" wins; when only one is present, it is used.
                if (headEnd < 0) {
                    headEnd = bodyStart;
                } else if (bodyStart >= 0) {
                    headEnd = Math.min(headEnd, bodyStart);
                }
                if (headEnd >= 0) {
                    // The returned head stops just before the marker. When no marker is found, all
                    // the text read so far is returned.
                    head = sb.substring(0, headEnd);
                    break;
                }
            }
        } catch (Throwable e) {
            BrowserUtils2.closeWithSuppressed(reader, e);
            throw e;
        }
        reader.close();
        if (head != null) {
            return head;
        }
        return sb.toString();
    }

    // Keeps a page from being fetched for five minutes
    public static void blockHost(String host) {
        // The key is the page hash from the request, and the block holds for 300000 ms; enqueue
        // refuses the page until then.
        synchronized (lock) {
            blockedUntil.put(host, SystemClock.elapsedRealtime() + 300000L);
        }
    }

    /**
     * Returns null for an unparsable URL, a non-successful response, a declared length over 512
     * KiB or a body that grows past it. Network errors propagate as IOException.
     */
    public static byte[] downloadImage(String url) throws IOException {
        ParsedUrl parsedUrl = null;
        try {
            UrlBuilder builder = new UrlBuilder((byte) 0);
            builder.parse(null, url);
            parsedUrl = builder.build();
        } catch (IllegalArgumentException e) {
        }
        if (parsedUrl == null) {
            return null;
        }
        OkHttpClient httpClient2 = (OkHttpClient) httpClient.getValue();
        Request request = new Request.Builder().url(parsedUrl.url)
                .header("User-Agent", "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/140.0.0.0 Mobile Safari/537.36")
                .header("Accept", "image/avif,image/webp,image/png,image/*;q=0.9,*/*;q=0.5")
                .build();
        Response response = httpClient2.newCall(request).execute();
        ResponseBody responseBody = response.body();
        byte[] result = null;
        try {
            // OkHttp reports an unknown length as -1, which passes this check, so the streaming
            // limit below is what bounds such bodies.
            if (response.isSuccessful() && responseBody.contentLength() <= 524288L) {
                InputStream stream = responseBody.byteStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = stream.read(buffer);
                    if (read < 0) {
                        result = byteArrayOutputStream.toByteArray();
                        break;
                    }
                    // Images larger than 512 KiB are dropped
                    if (byteArrayOutputStream.size() + read > 524288) {
                        // Breaking here leaves result null, so an oversized image yields no bytes
                        // instead of a truncated one.
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Throwable ex) {
            BrowserUtils2.closeWithSuppressed(response, ex);
            throw ex;
        }
        // The response is closed on every normal path; on a Throwable, it is closed above with the
        // error attached before rethrowing.
        response.close();
        return result;
    }
}
