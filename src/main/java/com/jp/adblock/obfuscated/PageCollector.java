/*
 * Built once per migration with the shared maps, the icon store, the old folder and a counter.
 * collect is called once for each page URL and keeps state across calls in pagesByHost and
 * originHosts.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.internal.Ref;

/**
 * Moves icons of the old per-host touch-icon cache into the favicon store during
 * FaviconCache.migrateLegacyIcons. Each host's old file, named by the host, is read and scaled
 * once; every collected page of that host gets it, and the first page of a host also sets the
 * origin's icon. Pages that already have an icon in the store keep it.
 */
public final class PageCollector {
    public final HashSet originHosts;
    public final HashMap pagesByHost;
    public final IconDatabaseHelper db;
    public final long now;
    public final File folder;
    public final Context context;
    public final Ref.IntRef merged;

    public PageCollector(HashSet originHosts, HashMap pagesByHost, IconDatabaseHelper db, long now, File folder,
                         Context context, Ref.IntRef merged) {
        this.originHosts = originHosts;
        this.pagesByHost = pagesByHost;
        this.db = db;
        this.now = now;
        this.folder = folder;
        this.context = context;
        this.merged = merged;
    }

    /** Stores the old icon of url's host for url, counting each page stored in merged. */
    public void collect(String url) {
        // Null URLs, and URLs without a host or page key, are skipped without being counted.
        if (url == null) {
            return;
        }
        String host = FaviconCache.getHost(url);
        PageKey key = FaviconCache.toPageKey(url);
        if (host == null || key == null) {
            return;
        }
        if (!pagesByHost.containsKey(host)) {
            File file = new File(folder, host);
            // A host without an old icon is remembered as null, so its file is looked for once.
            pagesByHost.put(host, file.isFile() ? AtomicHelper.readScaledIcon(file, 128) : null);
        }
        byte[] icon = (byte[]) pagesByHost.get(host);
        if (icon == null) {
            return;
        }
        try {
            // A lookup error counts as a page to leave alone, so the migration moves on to the
            // next URL.
            if (db.getPageEntry(key.pageHash) != null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // HashSet.add is true only the first time a host reaches this point, which makes that page
        // the one that sets the origin icon.
        boolean forOrigin = originHosts.add(host);
        if (FaviconCache.storeIconForPages(context, Collections.singletonList(url), icon, 6, false, forOrigin)) {
            // Only stores that report success are counted. Example: three pages of one host, the
            // second already in the store; the first is stored for the origin too, the second is
            // skipped, the third is stored for its page alone, and merged grows by 2.
            merged.element++;
        }
    }
}
