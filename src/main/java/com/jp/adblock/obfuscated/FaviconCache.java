package com.jp.adblock.obfuscated;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.oh.bro.data.objectbox.HistoryEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.internal.Ref;

/**
 * The favicon store: PNG files in {@code favicon_store}, named by a hash of
 * their content, indexed by page and by origin in the {@code favicons.db}
 * database.
 */
public abstract class FaviconCache {

    /**
     * Entries older than this are pruned unless a retained page or origin
     * still needs them.
     */
    private static final long PURGE_WINDOW = 90L * 86_400_000; // 90 days
    /**
     * Grace period before unreferenced icons and stray files are removed.
     */
    private static final long ORPHAN_AGE = 3_600_000; // 1 hour
    /**
     * Wait after a failed database open before trying again.
     */
    private static final long MIN_RETRY_DELAY = 60_000;
    private static final int ICON_DIMENSION = 128;
    private static final String ICONS_FOLDER = "favicon_store";
    /**
     * Generation counter, bumped when the legacy migration has finished so
     * that callers holding a stale snapshot know to re-read.
     */
    public static final AtomicLong generation = new AtomicLong();
    /**
     * In-memory count, per host, of stored icons that replaced a different
     * icon.
     */
    public static final ConcurrentHashMap<String, Long> hitCounts = new ConcurrentHashMap<>();
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    public static volatile Application application;
    /**
     * Shared database handle plus its lock and the time of the last failed
     * open.
     */
    public static final Object dbLock = new Object();
    public static volatile IconDatabaseHelper database;
    public static long lastFailureTime;
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory2((byte) 4));

    /**
     * @return the file backing the given content hash.
     */
    public static File iconFile(Context context, String hash) {
        File dir = new File(context.getFilesDir(), ICONS_FOLDER);
        return new File(dir, hash + ".png");
    }

    /**
     * Evicts what the store no longer needs: old entries of pages and
     * origins that no saved link or frequent site refers to, icons nothing
     * refers to, and stale files in the icon folder.
     *
     * <p>Once the migration has run, the legacy icon cache directory is
     * removed as well.
     */
    public static void pruneIcons(Context context) throws IOException {
        long now = System.currentTimeMillis();

        // Retained keys are gathered before anything is deleted, so the prune sees them all.
        ObjectPair keys = collectRetainedKeys();
        Set<String> pageHashes = (Set<String>) keys.first;
        Set<String> originHashes = (Set<String>) keys.second;
        IconDatabaseHelper db = openDatabase(context);

        // Prune entries older than the window, keeping those of the
        // retained pages and origins.
        if (db != null) {
            // With the 90-day window, the cutoff is now minus 7,776,000,000 ms.
            db.pruneExcept(pageHashes, originHashes, now - PURGE_WINDOW, null);
        }

        // Drop icons that no page or origin refers to any more.
        deleteStaleRecords(context, now - ORPHAN_AGE);

        // Clear out stale leftovers in the icon folder.
        File dir = new File(context.getFilesDir(), ICONS_FOLDER);
        // The time is read again here, after the database work above.
        long cutoffTime = System.currentTimeMillis() - ORPHAN_AGE;
        try {
            // Each file the filter accepts is deleted; a failed delete is ignored.
            File[] children = dir.listFiles(new AgeFilter(cutoffTime));
            if (children != null) {
                for (File f : children) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            // Cleanup is best effort.
        }

        SharedPreferences prefs = context.getSharedPreferences("favicons", Context.MODE_PRIVATE);
        // The legacy directory is removed only after the migration flag is set, because the
        // migration reads from it.
        if (prefs.getBoolean("migrated_v1", false)) {
            // The migration is done; the legacy directory is dead weight.
            kotlin.io.FilesKt.deleteRecursively(com.oh.bro.utils.file.MyFileUtils.getFavIconsFolder((Application) Objects.requireNonNull(context.getApplicationContext())));
        }
    }

    public static IconDatabaseHelper openDatabase(Context context) {
        // Fast path on the volatile field; the second read under the lock ensures only one helper
        // is ever published.
        IconDatabaseHelper cached = database;
        if (cached != null) return cached;
        synchronized (dbLock) {
            cached = database;
            if (cached != null) return cached;

            // After a failed open, wait a while before trying again.
            if (System.currentTimeMillis() - lastFailureTime < MIN_RETRY_DELAY) {
                return null;
            }
            try {
                cached = new IconDatabaseHelper(Objects.requireNonNull(context.getApplicationContext()), "favicons.db", null, 1);
                cached.setWriteAheadLoggingEnabled(true);
                // Opening here makes an open failure surface inside this try; the helper is
                // published only after it succeeds.
                cached.getWritableDatabase();
                database = cached;
                return cached;
            } catch (Exception exception) {
                lastFailureTime = System.currentTimeMillis();
                Log.e("Favicons", "Favicon database unavailable", exception);
                return null;
            }
        }
    }

    /**
     * Deletes the icon records created before {@code cutoff} that no page or
     * origin refers to, then their files, and finally any icon file older
     * than {@code cutoff} that has no record.
     */
    public static void deleteStaleRecords(Context context, long cutoff) throws IOException {
        IconDatabaseHelper db = openDatabase(context);
        if (db == null) return;
        SQLiteDatabase operation = db.getWritableDatabase();
        List<String> staleHashes = new ArrayList<>();

        // Rows are deleted in one transaction and their files only after it commits, so a rollback
        // never leaves rows whose files are gone.
        operation.beginTransaction();
        try {
            // Icons created within the cutoff are kept even with no page or origin referring to
            // them, which leaves time for their page rows to arrive.
            try (Cursor cursor = operation.rawQuery("SELECT hash FROM icons WHERE created < ? AND hash NOT IN (SELECT icon FROM pages) AND hash NOT IN (SELECT icon FROM origins)", new String[]{String.valueOf(cutoff)})) {
                while (cursor.moveToNext()) {
                    staleHashes.add(cursor.getString(0));
                }
            }
            for (String hash : staleHashes) {
                operation.delete("icons", "hash = ?", new String[]{hash});
            }
            operation.setTransactionSuccessful();
        } finally {
            operation.endTransaction();
        }

        for (String hash : staleHashes) {
            File file = iconFile(context, hash);
            file.delete();
        }

        // Collect current icon hashes so we can delete orphaned files.
        Set<String> liveHashes = new HashSet<>();
        // This list is read after the deletions above, so files of rows just removed count as
        // orphans.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT hash FROM icons", null)) {
            while (cursor.moveToNext()) {
                liveHashes.add(cursor.getString(0));
            }
        }

        File dir = new File(context.getFilesDir(), ICONS_FOLDER);
        File[] children = dir.listFiles();

        if (children != null) {
            for (File f : children) {
                String name = f.getName();

                // Only .png files are considered; the hash is the name without that suffix.
                if (StringSearch2.endsWith(name, ".png", false)) {
                    String hash = StringUtils.removeSuffix(name, ".png");
                    if (!liveHashes.contains(hash)) {
                        // Leave recently written files alone.
                        if (f.lastModified() < cutoff) {
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Scales an icon image down to at most 128 pixels on its longer side and
     * compresses it to PNG, returning the bytes, or null.
     */
    public static byte[] compressIcon(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int largest = Math.max(w, h);
            // A zero-sized bitmap yields null.
            if (largest <= 0) {
                return null;
            }
            Bitmap scaled = bitmap;
            if (largest > ICON_DIMENSION) {
                // For 512x256, scale is 0.25 and the result is 128x64; for 1000x3 the height
                // rounds to 0 and is raised to 1.
                float scale = ICON_DIMENSION / (float) largest;
                int nw = Math.max(1, Preconditions2.roundToInt(w * scale));
                int nh = Math.max(1, Preconditions2.roundToInt(h * scale));
                scaled = Bitmap.createScaledBitmap(bitmap, nw, nh, true);
            }

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            boolean hasPng = scaled.compress(Bitmap.CompressFormat.PNG, 100, png);

            // Only the scaled copy is recycled; the caller's bitmap is left intact.
            if (scaled != bitmap) {
                scaled.recycle();
            }
            // A failed compress yields null, not a partial array.
            return hasPng ? png.toByteArray() : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns the store generation and the icon change count for the host of
     * {@code url}, or null for a null url.
     */
    public static FaviconInfo getFaviconInfo(String url) {
        if (url != null) {
            return new FaviconInfo(generation.get(), getHitCount(getHost(url)), url);
        }
        return null;
    }

    /**
     * Number of icon changes recorded for {@code host}, or 0.
     */
    private static long getHitCount(String host) {
        // A null or unknown host counts as 0.
        Long cached = host == null ? null : hitCounts.get(host);
        return cached != null ? cached : 0;
    }

    /**
     * Host key for hit counts.
     */
    public static String getHost(String url) {
        String trimmed = StringUtils.trim(url).toString();
        ParsedUrl uri = null;
        try {
            UrlBuilder builder = new UrlBuilder((byte) 0);
            builder.parse(null, trimmed);
            uri = builder.build();
        } catch (IllegalArgumentException ignored) {
        }
        // A URL that fails to parse gives a null host.
        return uri != null ? uri.host : null;
    }

    /**
     * Keys a URL by its address without the query and by its origin, each as
     * a shortened SHA-256 hash, and notes whether it is the site's root page.
     */
    public static PageKey toPageKey(String url) {
        if (url != null) {
            String trimmed = StringUtils.trim(url).toString();
            if (trimmed != null) {
                ParsedUrl uri = null;
                try {
                    UrlBuilder builder = new UrlBuilder((byte) 0);
                    builder.parse(null, trimmed);
                    uri = builder.build();
                } catch (IllegalArgumentException ignored) {
                }
                if (uri != null) {
                    UrlBuilder withoutQuery = uri.builder();
                    // The query is dropped, so pages that differ only by query share one page key.
                    withoutQuery.query = null;
                    String pageUrl = withoutQuery.build().url;
                    // The port is always written, so the same host on another port is another
                    // origin.
                    String origin = uri.scheme + "://" + uri.host + ":" + uri.port;
                    // Root means path "/" and no query.
                    boolean isRoot = uri.getPath().equals("/") && uri.getQuery() == null;
                    // Each hash keeps its first 32 hex digits, that is 16 bytes of the digest.
                    String pHash = StringUtils.take(32, sha256Hex(pageUrl.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                    String oHash = StringUtils.take(32, sha256Hex(origin.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                    return new PageKey(pHash, oHash, isRoot);
                }
            }
        }
        return null;
    }

    /**
     * Looks up the stored icon for {@code url}.
     *
     * @return the cached image file, or {@code null} if none.
     */
    public static File findIconFile(Context context, String url) {
        PageKey search;
        search = toPageKey(url);
        if (search != null) {
            try {
                IconDatabaseHelper db = openDatabase(context);
                if (db != null) {
                    String hash = db.findOriginIcon(search.pageHash, search.originHash, search.root);
                    if (hash != null) {
                        File file = iconFile(context, hash);
                        if (file.isFile()) {
                            return file;
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("Favicons", "Lookup failed", e);
            }
        }
        return null;
    }

    /**
     * Moves the icons of the older speed-dial and touch-icon caches into the
     * store, then deletes those caches.
     *
     * <p>Runs at most once per install: the flag is written only after
     * every step has completed, so an interrupted first run simply repeats.
     */
    public static void migrateLegacyIcons(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("favicons", Context.MODE_PRIVATE);
        // The flag is set only at the end of a complete run.
        if (prefs.getBoolean("migrated_v1", false)) {
            return;
        }
        IconDatabaseHelper db = openDatabase(context);
        // Returning without the flag lets a later call retry once the database opens.
        if (db == null) {
            return; // Come back when the database is there.
        }

        long now = System.currentTimeMillis();
        File oldSpeedDial = new File(context.getFilesDir(), "speed_dial_icons");
        for (LinkItem item : Database.speedDial().getAll()) {
            String url = item.url;
            if (url == null) {
                continue;
            }
            byte[] bytesurl = url.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // Legacy speed-dial files are named by a hash of the URL, not of the image.
            String hash = StringUtils.take(32, sha256Hex(bytesurl)) + ".png";
            File oldFile = new File(oldSpeedDial, hash);
            byte[] image = AtomicHelper.readScaledIcon(oldFile, ICON_DIMENSION);
            if (image != null) {
                // replaceExisting is off, so a migrated icon never overrides one already stored.
                storeIconForPages(context, AnalyticsLogger.listOf(url), image, 6, false, false);
            }
        }

        File oldTouchIcons = com.oh.bro.utils.file.MyFileUtils.getFavIconsFolder((Application) Objects.requireNonNull(context.getApplicationContext()));
        Ref.IntRef merged = new Ref.IntRef();
        if (oldTouchIcons.isDirectory()) {
            HashMap pagesByHost = new HashMap<>();
            HashSet originHosts = new HashSet<>();
            PageCollector collector = new PageCollector(originHosts, pagesByHost, db, now, oldTouchIcons, context, merged);
            for (LinkItem item : Database.speedDial().getAll()) {
                collector.collect(item.url);
            }
            for (PersistentLink link : Database.persistentLinks().getAll()) {
                collector.collect(link.url);
            }
            HistoryStore history = Database.history();
            for (HistoryEntity row : history.historyBox.getAll()) {
                collector.collect(row.getUrl());
            }
        }

        // Old caches are deleted only after every icon has been copied.
        kotlin.io.FilesKt.deleteRecursively(oldSpeedDial);
        kotlin.io.FilesKt.deleteRecursively(oldTouchIcons);
        kotlin.io.FilesKt.deleteRecursively(new File(context.getCacheDir(), "touchicons"));
        kotlin.io.FilesKt.deleteRecursively(new File(context.getCacheDir(), "favicon_misses"));

        // The flag is written after the deletions; an interruption before this point makes the
        // next call repeat the run.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("migrated_v1", true);
        editor.apply();
        // The generation is bumped after the flag, so a reader that sees the new value finds the
        // migration done.
        generation.incrementAndGet();
        FaviconLoader2.scheduleFlush((Application) Objects.requireNonNull(context.getApplicationContext()));
        System.currentTimeMillis();
    }

    /**
     * Stores an icon for the given page URLs, once per distinct page. The
     * file is named by a hash of its content, so re-storing an unchanged
     * favicon only touches the rows.
     *
     * <p>Errors are logged and reported as {@code false}: an unavailable
     * cache should never break the page that asked.
     */
    public static boolean storeIconForPages(Context context, List<String> urls, byte[] data, int source, boolean replaceExisting, boolean forOrigin) {
        PageKey key;
        ArrayList classfile = new ArrayList();

        // Null and unparsable URLs are skipped.
        for (String s : urls) {
            key = toPageKey(s);
            if (key != null) {
                classfile.add(key);
            }
        }
        HashSet idk = new HashSet();
        ArrayList second = new ArrayList();
        for (Object o : classfile) {
            // Duplicate pages are dropped by page hash, keeping the first in list order.
            if (idk.add(((PageKey) o).pageHash)) {
                second.add(o);
            }
        }
        // With no usable URL the database is never opened.
        if (second.isEmpty()) {
            return false;
        }
        try {
            Context appContext = Objects.requireNonNull(context.getApplicationContext());
            HashSet hosts = new HashSet();
            // Hosts come from every given URL; the set removes repeats.
            for (String s : urls) {
                String hostname = s != null ? getHost(s) : null;
                if (hostname != null) {
                    hosts.add(hostname);
                }
            }
            return writeIconRecords(appContext, second, hosts, data, source, replaceExisting, forOrigin);
        } catch (Exception exception) {
            Log.w("Favicons", "Could not store an icon", exception);
            return false;
        }
    }

    /**
     * Stores an icon without replacing existing icons and without setting
     * origin icons for pages other than the root.
     */
    public static boolean storeIcon(Context context, List<String> urls, byte[] data, int source) {
        return storeIconForPages(context, urls, data, source, false, false);
    }

    /**
     * Converts bytes into their SHA-256 hash in lowercase hexadecimal.
     */
    public static String sha256Hex(byte[] input) {
        byte[] digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no handler.
            throw sneakyThrow(e);
        }
        // Two hex digits per byte, so 32 digest bytes give 64 characters; byte 0xA7 gives "a7".
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask turns the signed byte into 0 to 255 before it is split into two nibbles.
            int k = digest[i] & 0xFF;
            out[i * 2] = hexDigits[k >>> 4];
            out[i * 2 + 1] = hexDigits[k & 0x0F];
        }
        return new String(out);
    }

    /**
     * Page and origin keys of the speed-dial items, the inactive persistent
     * links and the frequently visited sites.
     */
    public static ObjectPair collectRetainedKeys() {
        Set<String> pageKeys = new HashSet<>();
        Set<String> originKeys = new HashSet<>();

        for (LinkItem entry : Database.speedDial().getAll()) {
            PageKey rk = toPageKey(entry.url);
            if (rk != null) {
                pageKeys.add(rk.pageHash);
                originKeys.add(rk.originHash);
            }
        }
        for (PersistentLink entry : Database.persistentLinks().getAll()) {
            PageKey rk;
            // Of the persistent links, only inactive ones keep their icons.
            if (!entry.isActive() && (rk = toPageKey(entry.url)) != null) {
                pageKeys.add(rk.pageHash);
                originKeys.add(rk.originHash);
            }
        }
        for (VisitedPage entry : (List<VisitedPage>) FrequentlyVisitedCache.readEntries()) {
            PageKey rk = toPageKey(entry.url);
            if (rk != null) {
                pageKeys.add(rk.pageHash);
                originKeys.add(rk.originHash);
            }
        }
        return new ObjectPair(pageKeys, originKeys);
    }

    /**
     * Binds one icon image to pages, within a single SQLite transaction:
     *
     * <ol>
     *   <li>ensure the {@code icons} row exists (deduped by content hash);</li>
     *   <li>write each page's link, unless it already has one and
     *   {@code replaceExisting} is off;</li>
     *   <li>for root pages, or all pages with {@code forOrigin}, write the
     *   origin entry unless it already holds an icon of kind 1 and
     *   {@code replaceExisting} is off.</li>
     * </ol>
     *
     * <p>Afterwards the hosts' change counts are raised if any icon changed,
     * and the miss records of the pages are dropped if any page was written.
     *
     * @return whether any page link was written.
     */
    public static boolean writeIconRecords(Context context, ArrayList<PageKey> pages, HashSet<String> hosts, byte[] data, int source, boolean replaceExisting, boolean forOrigin) throws IOException {
        IconDatabaseHelper db = openDatabase(context);
        if (db == null) {
            return false;
        }
        // The file name is the first 32 hex digits (16 bytes) of the SHA-256 of the image bytes,
        // so identical images always share one file and one icons row.
        String hash = StringUtils.take(32, sha256Hex(data));
        File file = iconFile(context, hash);
        // The file is written before the transaction, so no committed row names a hash whose file
        // could not be written.
        if (!file.isFile()) {
            if (!AtomicHelper.writeIconFile(file, data)) {
                // Another store writer may have raced and won — the content
                // for a hash is necessarily identical, so either is fine.
                if (!file.isFile()) {
                    return false;
                }
            }
        }
        long now = System.currentTimeMillis();
        SQLiteDatabase sqlite = db.getWritableDatabase();
        boolean changed = false;
        boolean iconChanged = false;
        PageKey first = null;
        String firstOrigin = null;
        sqlite.beginTransaction();
        try {
            ContentValues iconValues = new ContentValues();
            iconValues.put("hash", hash);
            iconValues.put("created", now);
            // If an icons row for this hash already conflicts, it is kept with its first created
            // time, so re-storing an icon does not restart the age that deleteStaleRecords checks.
            sqlite.insertWithOnConflict("icons", null, iconValues, SQLiteDatabase.CONFLICT_IGNORE);
            int size = pages.size();
            for (int k = 0; k < size; k++) {
                PageKey page = pages.get(k);
                first = page;
                String pageHash = page.pageHash;
                String originHash = page.originHash;
                firstOrigin = originHash;
                IconRecord entry = db.getPageEntry(pageHash);
                String oldIcon = entry != null ? entry.icon : null;
                // A page that already has an icon keeps it unless replaceExisting is set.
                if (oldIcon == null || replaceExisting) {
                    ContentValues pv = new ContentValues();
                    pv.put("page", first.pageHash);
                    pv.put("origin", firstOrigin);
                    pv.put("icon", hash);
                    pv.put("updated", now);
                    pv.put("source", source);
                    sqlite.insertWithOnConflict("pages", null, pv, SQLiteDatabase.CONFLICT_REPLACE);
                    // Rewriting a page with the same icon still counts as a write and refreshes
                    // updated, but is not an icon change.
                    boolean sameIcon = ObjectUtils.areEqual(oldIcon, hash);
                    changed = true;
                    if (!sameIcon) {
                        iconChanged = true;
                    }
                }
                if (first.root || forOrigin) {
                    String existing = null;
                    int existingKind = 0;
                    try (Cursor c = sqlite.rawQuery("SELECT icon, kind FROM origins WHERE origin = ?", new String[]{firstOrigin})) {
                        if (c.moveToFirst()) {
                            existing = c.getString(0);
                            existingKind = c.getInt(1);
                        }
                    }
                    // Only an origin entry of kind 1 is protected; an entry of any other kind is
                    // overwritten even without replaceExisting.
                    if (existing == null || existingKind != 1 || replaceExisting) {
                        ContentValues sv = new ContentValues();
                        sv.put("origin", firstOrigin);
                        sv.put("icon", hash);
                        sv.put("updated", now);
                        sv.put("kind", 1);
                        sqlite.insertWithOnConflict("origins", null, sv, SQLiteDatabase.CONFLICT_REPLACE);
                        if (!ObjectUtils.areEqual(existing, hash)) {
                            iconChanged = true;
                        }
                    }
                }
            }
            sqlite.setTransactionSuccessful();
        } finally {
            sqlite.endTransaction();
        }
        // Each host is counted once per call, however many of its pages changed.
        if (iconChanged) {
            Iterator<String> iterator = hosts.iterator();
            while (iterator.hasNext()) {
                String host = iterator.next();
                hitCounts.merge(host, 1L, new LongBiFunction());
            }
        }
        // Miss records are dropped only after the transaction has committed, and only when some
        // page row was written.
        if (changed) {
            int size = pages.size();
            for (int k = 0; k < size; k++) {
                PageKey page = pages.get(k);
                SQLiteDatabase writable = db.getWritableDatabase();
                String pageHash = page.pageHash;
                writable.delete("misses", "page = ?", new String[]{pageHash});
            }
        }
        return changed;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original exception is thrown as is; the return type only
        // lets callers write "throw".
        throw (T) thrown;
    }
}
