/*
 * Runnable that prunes the favicon store. It gathers the keys to retain and deletes other rows
 * from the icon database, then bumps the cache generation counter, deletes records older than one
 * hour and schedules a flush. Any Throwable is logged under "Favicons" and swallowed, so run never
 * throws.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.util.Log;

import java.util.Set;

public final class FaviconCleaner implements Runnable {

    public final Application application;
    public final long cutoff;

    public FaviconCleaner(Application application, long cutoff) {
        this.application = application;
        this.cutoff = cutoff;
    }

    @Override
    public final void run() {
        Application application = this.application;
        Long cutoffValue = cutoff;
        try {
            ObjectPair retainedKeys = FaviconCache.collectRetainedKeys();
            Set firstKeys = (Set) retainedKeys.first;
            Set secondKeys = (Set) retainedKeys.second;
            IconDatabaseHelper database = FaviconCache.openDatabase(application);
            if (database != null) {
                // A cutoff of zero or less is passed to pruneExcept as null instead of its value.
                database.pruneExcept(firstKeys, secondKeys, null, cutoffValue.longValue() <= 0 ? null : cutoffValue);
            }
            FaviconCache.generation.incrementAndGet();
            // cutoff: one hour ago
            FaviconCache.deleteStaleRecords(application, System.currentTimeMillis() - 3600000);
            FaviconLoader2.scheduleFlush(application);
        } catch (Throwable error) {
            Log.w("Favicons", "Favicon clear failed", error);
        }
    }
}
