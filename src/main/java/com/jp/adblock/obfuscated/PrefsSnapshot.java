/*
 * Carries out the downloader's operations on its stored records and running sessions. Enqueue,
 * pause, resume, retry, remove and delete each stop sessions through manager, change a record's
 * status, write it back to store and report it to the listener held by listenerCoordinator.
 * resolveAll, resume and retry then call startQueue, which starts the scheduler when it is
 * cancelled or triggers a new pass when it is not. Whether a finished file still exists is judged
 * by its URI scheme and byte count.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The downloader's handler: every operation the download service and the downloads list ask of
 * the downloader, run on the downloader's worker thread. It keeps the stored records (store), the
 * running sessions (manager) and the queue passes (scheduler) in step, and reports each change to
 * the downloader's change listener.
 */
public final class PrefsSnapshot {
    public final HttpCacheStore store;
    public final DownloadManager manager;
    public final DownloadScheduler scheduler;
    public final FetchConfigHolder logger;
    public final HttpCacheStore httpDownloader;
    public final SuggestionPopup listenerCoordinator;
    public final Handler uiHandler;
    public final ActionModeOwner storageResolver;
    public final AnimationHandle namespaceHandle;
    public final SortOrder prioritySort;

    public PrefsSnapshot(HttpCacheStore store, DownloadManager manager, DownloadScheduler scheduler, FetchConfigHolder logger, HttpCacheStore httpDownloader, SuggestionPopup listenerCoordinator, Handler uiHandler, ActionModeOwner storageResolver, AnimationHandle namespaceHandle, SortOrder prioritySort) {
        this.store = store;
        this.manager = manager;
        this.scheduler = scheduler;
        this.logger = logger;
        this.httpDownloader = httpDownloader;
        this.listenerCoordinator = listenerCoordinator;
        this.uiHandler = uiHandler;
        this.storageResolver = storageResolver;
        this.namespaceHandle = namespaceHandle;
        this.prioritySort = prioritySort;
    }

    /**
     * The change listener is the object held in listenerCoordinator's popupWindow field, cast to
     * ChangeListener2.
     */
    public final ChangeListener2 listener() {
        return (ChangeListener2) listenerCoordinator.popupWindow;
    }

    /** Whether any download is queued or running; with includeAdded, added ones count too. */
    public final boolean readFlag(boolean includeAdded) {
        // This scans every stored record and stops at the first active one. For example, one ADDED
        // record gives true only when includeAdded is true.
        for (Object value : store.getAll()) {
            DownloadStatus status = ((DownloadItem) value).status;
            if (status == DownloadStatus.QUEUED || status == DownloadStatus.DOWNLOADING
                    || (includeAdded && status == DownloadStatus.ADDED)) {
                return true;
            }
        }
        return false;
    }

    /** Stops the running sessions of these downloads, which are then cancelled. */
    public final void markPending(List items) {
        // Only the sessions are stopped, with CANCELLED as their end status. Records and files
        // stay, and a cancelled download can later be passed to retry.
        manager.stop(idsOf(items), DownloadStatus.CANCELLED);
    }

    /** Deletes these downloads: stops them, drops their records and deletes their files. */
    public final void publish(List items) {
        // The sessions are stopped before their records and files are removed.
        manager.stop(idsOf(items), DownloadStatus.DELETED);
        for (Object value : items) {
            DownloadItem item = (DownloadItem) value;
            store.delete(item);
            deleteFile(item);
            // The status is set on the objects that were passed in, so the caller sees them as
            // DELETED after their records are gone.
            item.status = DownloadStatus.DELETED;
        }
    }

    /** The downloads that have not finished yet: added, queued or running ones. */
    public final ArrayList filterKnown(List items) {
        ArrayList unfinished = new ArrayList();
        for (Object value : items) {
            DownloadStatus status = ((DownloadItem) value).status;
            if (status == DownloadStatus.ADDED || status == DownloadStatus.QUEUED || status == DownloadStatus.DOWNLOADING) {
                unfinished.add(value);
            }
        }
        return unfinished;
    }

    /**
     * Enqueues the requests: each becomes a stored download, QUEUED (or ADDED when it is not to
     * start yet); a request for a download already stored and not finished queues that one
     * again, a finished one whose file is still there stays COMPLETED. Gives a pair (download,
     * error) per request and starts the queue passes.
     */
    public final List resolveAll(List requests) {
        // Every request gets exactly one pair. A store failure is reported in its own pair and
        // does not stop the other requests.
        ArrayList results = new ArrayList();
        for (Object value : requests) {
            RequestBuilder2 request = (RequestBuilder2) value;
            DownloadItem item = toItem(request);
            try {
                DownloadItem existing = store.findById(item.id);
                // A finished download with its full file is returned unchanged with no error, so
                // asking again does not download again.
                if (existing != null && existing.status == DownloadStatus.COMPLETED && fileExists(existing)) {
                    results.add(new ObjectPair(existing, Result.NONE));
                    continue;
                }
                // A download whose session is still running is not restarted. It is reported with
                // REQUEST_ALREADY_EXIST.
                if (existing != null && manager.hasTask(existing.id)) {
                    results.add(new ObjectPair(existing, Result.REQUEST_ALREADY_EXIST));
                    continue;
                }
                item.status = item.downloadOnEnqueue ? DownloadStatus.QUEUED : DownloadStatus.ADDED;
                if (existing == null) {
                    // A finished download whose file was deleted gives the file up to this one.
                    for (Object stored : store.getAll()) {
                        DownloadItem old = (DownloadItem) stored;
                        // Only records for the same file that are COMPLETED and whose file is
                        // missing or has the wrong length are dropped.
                        if (old.file.equals(item.file) && old.status == DownloadStatus.COMPLETED && !fileExists(old)) {
                            store.delete(old);
                        }
                    }
                    // checkExists is the store's insert: it adds the record and tells if it went in.
                    if (!(Boolean) store.checkExists(item).second) {
                        // The store refused the insert, so the new item is reported but nothing is
                        // queued for it.
                        results.add(new ObjectPair(item, Result.REQUEST_WITH_ID_ALREADY_EXIST));
                        continue;
                    }
                } else {
                    // Written bytes stay, so the run goes on where the last one stopped; a finished
                    // one whose file is gone starts over.
                    if (existing.status != DownloadStatus.COMPLETED) {
                        // For example, a PAUSED record with 400 of 1000 bytes written is queued
                        // with 400/1000, while a COMPLETED one whose file is gone keeps the
                        // request's own counts.
                        item.writtenBytes = existing.writtenBytes;
                        item.totalBytes = existing.totalBytes;
                    }
                    // The existing record's creation time is kept, so a requeued download keeps
                    // its place by age.
                    item.created = existing.created;
                    saveAll(item);
                }
                results.add(new ObjectPair(item, Result.NONE));
            } catch (RuntimeException e) {
                // Any runtime failure from the store marks the item with FETCH_DATABASE_ERROR,
                // both on the item and in its pair.
                item.error = Result.FETCH_DATABASE_ERROR;
                results.add(new ObjectPair(item, Result.FETCH_DATABASE_ERROR));
            }
        }
        // The scheduler is started once for the whole batch, even if every request failed.
        startQueue();
        return results;
    }

    /** Pauses these downloads; gives the ones paused. */
    public final List pause(List ids) {
        // Sessions are stopped before the records change. That is why a DOWNLOADING record is
        // still found active below and set to PAUSED here.
        manager.stop(ids, DownloadStatus.PAUSED);
        ArrayList paused = new ArrayList();
        for (Object value : store.getByIds(ids)) {
            DownloadItem item = (DownloadItem) value;
            if (item.status == DownloadStatus.QUEUED || item.status == DownloadStatus.ADDED || item.status == DownloadStatus.DOWNLOADING) {
                item.status = DownloadStatus.PAUSED;
                saveAll(item);
                listener().onItemPaused(item);
            }
            // Records that were already PAUSED are returned as well, without being saved again or
            // reported.
            if (item.status == DownloadStatus.PAUSED) {
                paused.add(item);
            }
        }
        return paused;
    }

    /** Queues paused downloads again; gives the ones queued. */
    public final List resume(List ids) {
        ArrayList queued = new ArrayList();
        for (Object value : store.getByIds(ids)) {
            DownloadItem item = (DownloadItem) value;
            // Only PAUSED records are queued again. Other ids are skipped quietly and left out of
            // the result.
            if (item.status == DownloadStatus.PAUSED) {
                item.status = DownloadStatus.QUEUED;
                saveAll(item);
                listener().replaceItem(item, false);
                queued.add(item);
            }
        }
        startQueue();
        return queued;
    }

    /** Queues failed or cancelled downloads again; gives the ones queued. */
    public final List retry(List ids) {
        ArrayList queued = new ArrayList();
        for (Object value : store.getByIds(ids)) {
            DownloadItem item = (DownloadItem) value;
            if (item.status == DownloadStatus.FAILED || item.status == DownloadStatus.CANCELLED) {
                item.status = DownloadStatus.QUEUED;
                // The error is cleared and the automatic retry count is set back to 0, so the
                // download gets its full autoRetryMaxAttempts again.
                item.error = Result.NONE;
                item.autoRetryAttempts = 0;
                saveAll(item);
                listener().replaceItem(item, false);
                queued.add(item);
            }
        }
        startQueue();
        return queued;
    }

    /** Removes these downloads from the list, keeping their files; gives the ones removed. */
    public final List remove(List ids) {
        manager.stop(ids, DownloadStatus.REMOVED);
        // The records are read before they are deleted, so the same objects can be returned marked
        // REMOVED.
        List items = store.getByIds(ids);
        for (Object value : items) {
            DownloadItem item = (DownloadItem) value;
            store.delete(item);
            item.status = DownloadStatus.REMOVED;
        }
        return items;
    }

    public final DownloadItem getById(int id) {
        return store.findById(id);
    }

    public final List getByStatuses(List statuses) {
        ArrayList items = new ArrayList();
        for (Object value : store.getAll()) {
            // The match uses List.contains, that is equals on the status values; an empty statuses
            // list gives an empty result.
            if (statuses.contains(((DownloadItem) value).status)) {
                items.add(value);
            }
        }
        return items;
    }

    private void startQueue() {
        // A cancelled scheduler has to be started again, since a trigger alone would not run a
        // pass.
        if (scheduler.cancelled) {
            scheduler.start();
        } else {
            scheduler.trigger();
        }
    }

    /**
     * The store saves a list, so the single item is wrapped in a one-element list.
     */
    private void saveAll(DownloadItem item) {
        ArrayList items = new ArrayList();
        items.add(item);
        store.saveAll(items);
    }

    private static List idsOf(List items) {
        ArrayList ids = new ArrayList();
        for (Object value : items) {
            ids.add(((DownloadItem) value).id);
        }
        return ids;
    }

    private static DownloadItem toItem(RequestBuilder2 request) {
        DownloadItem item = new DownloadItem();
        // The request's id becomes the record id, which is what resolveAll looks up for an
        // existing download.
        item.id = request.requestId;
        item.setUrl(request.url);
        item.setFile(request.file);
        item.group = request.flags;
        item.identifier = request.timeout;
        item.headers.putAll(request.headers);
        if (request.config != null) {
            item.networkType = (FetchNamespaceConfig) request.config;
        }
        if (request.priority != null) {
            item.priority = (Priority) request.priority;
        }
        // Callers set the enqueue action as body or conflictMode, and start-on-enqueue as
        // verifyTls or resumable.
        Object enqueueAction = request.body != null ? request.body : request.conflictMode;
        if (enqueueAction != null) {
            item.enqueueAction = (Body) enqueueAction;
        }
        item.tag = request.method;
        // Either flag is enough to start the download as soon as it is enqueued; with neither,
        // resolveAll stores it as ADDED.
        item.downloadOnEnqueue = request.verifyTls || request.resumable;
        if (request.extras != null) {
            item.extras = new DownloadExtras((Map) MapFactory.copyOf(((DownloadExtras) request.extras).values));
        }
        item.autoRetryMaxAttempts = request.maxAttempts;
        return item;
    }

    private Context context() {
        // The context is the object held in manager.networkInfo.primary.
        return (Context) manager.networkInfo.primary;
    }

    /** Whether the finished download's file is still there with all its bytes (one made again in its place is not). */
    private boolean fileExists(DownloadItem item) {
        // A content URI counts as present when the document exists and the size column matches
        // totalBytes.
        if (item.file.startsWith("content:")) {
            Uri uri = Uri.parse(item.file);
            return BrowserUtils2.documentExists(context(), uri)
                    && BrowserUtils2.queryLongColumn(context(), uri, OpenableColumns.SIZE, item.totalBytes) == item.totalBytes;
        }
        // A file: URI is turned into its path, and any other string is used as a path as is.
        String path = item.file.startsWith("file:") ? Uri.parse(item.file).getPath() : item.file;
        // A file left with fewer bytes counts as missing. For example, a record with 1000 total
        // bytes and a 600-byte file gives false.
        return path != null && new File(path).exists() && new File(path).length() == item.totalBytes;
    }

    private void deleteFile(DownloadItem item) {
        if (item.file.startsWith("content:")) {
            FileUtils.deleteUri(context(), Uri.parse(item.file));
            return;
        }
        // File paths are found the same way as in fileExists, so a record deletes the same file
        // that was checked.
        String path = item.file.startsWith("file:") ? Uri.parse(item.file).getPath() : item.file;
        if (path != null) {
            new File(path).delete();
        }
    }
}
