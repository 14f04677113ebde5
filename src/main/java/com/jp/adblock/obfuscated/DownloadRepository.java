/*
 * Serves reads and writes of download records. Each batch read from the dao is put right through
 * prepareAll before it is returned, so callers never see a DOWNLOADING state left over from a dead
 * process. Which methods work depends on the shape: getAll, getByIds, getSorted, updateAll and
 * prepareAll need the database, update needs the store, and close() ends use for good.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloader's store of download records, in one of two shapes picked by the constructor.
 * The database shape owns a DownloadDatabase for a namespace and reads and writes through its
 * dao; records read for the first time after opening are put right (a download that was running
 * when the process ended goes back to the queue). The updater shape wraps the HttpCacheStore
 * that holds such a repository and is what running downloads save their progress through.
 */
public final class DownloadRepository {
    public final String namespace;
    public final DownloadDatabase database;
    public final HttpCacheStore store;
    /** Told of records the store changes on its own; set by the downloader's modules. */
    public TaggedHolder settings;
    public boolean closed;
    /** Whether the records read so far are the first since the database was opened. */
    public boolean firstRead = true;

    public DownloadRepository(Context context, String namespace) {
        this.namespace = namespace;
        this.database = new DownloadDatabase(context, namespace + ".db");
        this.store = null;
    }

    public DownloadRepository(HttpCacheStore store) {
        this.namespace = null;
        this.database = null;
        this.store = store;
    }

    /**
     * Every database call checks this first, so any use after close() throws
     * DownloadManagerException with code 0.
     */
    public final void ensureOpen() {
        if (closed) {
            throw new DownloadManagerException(namespace + " database is closed", 0);
        }
    }

    /** Puts one record right after reading it; a null record is left alone. */
    public static void prepare(DownloadRepository repository, DownloadItem item) {
        // Wrapped in a one-item list, so a single record takes the same path, and consumes the
        // same first-read flag, as a batch.
        if (item != null) {
            ArrayList items = new ArrayList();
            items.add(item);
            repository.prepareAll(items, false);
        }
    }

    /**
     * On the first read after opening, a download still marked DOWNLOADING was cut off and is
     * queued again. A completed download whose size was never known takes its written bytes as
     * its size. Changed records are saved.
     */
    public final void prepareAll(List items, boolean firstEntry) {
        // The flag is cleared on every call, even for an empty list. So only the very first read
        // after opening requeues; later reads leave DOWNLOADING records alone. firstEntry forces
        // the requeue for one call.
        boolean afterOpen = firstEntry || firstRead;
        firstRead = false;
        ArrayList changed = new ArrayList();
        for (Object value : items) {
            DownloadItem item = (DownloadItem) value;
            if (item.status == DownloadStatus.DOWNLOADING && afterOpen) {
                item.status = DownloadStatus.QUEUED;
                item.error = Result.NONE;
                changed.add(item);
            } else if (item.status == DownloadStatus.COMPLETED && item.totalBytes < 1L && item.writtenBytes > 0L) {
                item.totalBytes = item.writtenBytes;
                item.error = Result.NONE;
                changed.add(item);
            }
        }
        // Only changed records are written, in one updateAll call, and this write skips
        // ensureOpen.
        if (!changed.isEmpty()) {
            database.dao.updateAll(changed);
        }
    }

    public final List getAll() {
        ensureOpen();
        List items = database.dao.getAll();
        prepareAll(items, false);
        return items;
    }

    public final List getByIds(List ids) {
        ensureOpen();
        List items = database.dao.getByIds(ids);
        prepareAll(items, false);
        return items;
    }

    /** Queued downloads in the order the scheduler starts them. */
    public final List getSorted(SortOrder order) {
        ensureOpen();
        List items = database.dao.getPendingDownloads(order);
        prepareAll(items, false);
        return items;
    }

    public final void updateAll(List items) {
        ensureOpen();
        database.dao.updateAll(items);
    }

    /** Updater shape: saves a running download's state to the wrapped store. */
    public final void update(DownloadItem item) {
        ArrayList items = new ArrayList();
        items.add(item);
        // store is null in the database shape, so calling this there throws NullPointerException.
        store.saveAll(items);
    }

    public final void close() {
        // Repeated calls do nothing. The updater shape has no database, so for it close only sets
        // closed.
        if (closed) {
            return;
        }
        closed = true;
        if (database != null) {
            database.close();
        }
    }
}
