/*
 * Receives results tied to one start id of the OHDownloadService. The kind field chooses between
 * stopping that start and posting follow-up work to the service's downloader. Kind 0 posts an
 * IdTask that carries a new kind 4 instance for the same start id. Kinds 1 to 3 call
 * stopSelf(startId); kind 1 does so only for a false value. Kind 4 and any other kind request or
 * post list work for that single id. Each post to the downloader's executor runs while holding the
 * monitor of downloader.titleView.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.downloads.OHDownloadService;

import java.util.List;

/** Download service callback bound to a start id; the kind selects the action. */
public final class DownloadServiceCallback implements MessageListener {
    public final byte kind;
    public final OHDownloadService service;
    public final int startId;

    public DownloadServiceCallback(OHDownloadService service, int startId, byte kind) {
        this.kind = kind;
        this.service = service;
        this.startId = startId;
    }

    @Override
    public final void onResult(Object value) {
        switch (kind) {
            case 0: {
                DownloadItem item = (DownloadItem) value;
                // A null item ends the callback without stopping the service or posting anything.
                if (item != null) {
                    DownloadStatus status = item.status;
                    // Once the item is neither queued nor downloading, run the kind 4 step on the downloader queue.
                    if (status != DownloadStatus.QUEUED && status != DownloadStatus.DOWNLOADING) {
                        SuggestionPopup downloader = service.downloader;
                        downloader.getClass();
                        DownloadServiceCallback next = new DownloadServiceCallback(service, startId, (byte) 4);
                        // Posting happens under downloader.titleView, as in the default branch.
                        synchronized (downloader.titleView) {
                            ((BackgroundWorker) downloader.executor).post(new IdTask(downloader, startId, next, (byte) 3));
                        }
                    }
                }
                return;
            }
            case 1: {
                Boolean running = (Boolean) value;
                // A null Boolean throws here before it would be unboxed in the test below.
                running.getClass();
                if (!running) {
                    // Per the Service contract, stopSelf(startId) stops the service only when
                    // startId is its most recent start.
                    service.stopSelf(startId);
                }
                return;
            }
            case 2: {
                List items = (List) value;
                items.getClass();
                // The list's contents are not used; its arrival alone ends this start.
                service.stopSelf(startId);
                return;
            }
            case 3: {
                Result result = (Result) value;
                service.stopSelf(startId);
                return;
            }
            default: {
                DownloadItem item = (DownloadItem) value;
                if (item != null) {
                    DownloadStatus status = item.status;
                    DownloadStatus paused = DownloadStatus.PAUSED;
                    SuggestionPopup downloader = service.downloader;
                    // Paused items go through requestItems with a kind 29 Preconditions. Any other
                    // status posts a kind 9 ListTask with a kind 0 ResultHandler for the same
                    // one-element id list.
                    if (status == paused) {
                        downloader.getClass();
                        downloader.requestItems(AnalyticsLogger.singletonList(startId), new Preconditions((byte) 29));
                    } else {
                        downloader.getClass();
                        List ids = AnalyticsLogger.singletonList(startId);
                        ResultHandler handler = new ResultHandler((byte) 0);
                        synchronized (downloader.titleView) {
                            ((BackgroundWorker) downloader.executor).post(new ListTask(ids, downloader, handler, (byte) 9));
                        }
                    }
                }
                return;
            }
        }
    }
}
