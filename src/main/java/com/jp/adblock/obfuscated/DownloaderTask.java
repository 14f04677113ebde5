/*
 * Runs one piece of downloader work on the thread that invokes it, reporting item changes to a
 * ChangeListener2 and results through the Handler stored in the downloader's chipsView. The
 * PrefsSnapshot in suggestions does the store work, and the listener is reached through the
 * popupWindow of the SuggestionPopup held in currentQuery. Exceptions inside the switch are caught
 * and turned into a Result for onFailure, so the work itself never throws to the invoker.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Downloader work posted to its worker thread, by kind; the outcome is posted on the downloader's
 * handler, a failure as a Result to onFailure.
 * 1 enqueues a list of requests (no two with one id) and hands the (request, error) pairs on;
 * 2 runs a task over downloads that cancels them and tells the listener of each;
 * 3 runs a task that removes downloads and tells the listener of each.
 */
public final class DownloaderTask implements Function0 {
    public final byte kind;
    public final Object work;
    public final SuggestionPopup downloader;
    public final Object onFailure;
    public final Object onDone;

    public DownloaderTask(Object work, SuggestionPopup downloader, Object onFailure, Object onDone, byte kind) {
        this.kind = kind;
        this.work = work;
        this.downloader = downloader;
        this.onFailure = onFailure;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        Handler handler = (Handler) downloader.chipsView;
        PrefsSnapshot handlerImpl = (PrefsSnapshot) downloader.suggestions;
        ChangeListener2 listener = (ChangeListener2) ((SuggestionPopup) downloader.currentQuery).popupWindow;
        try {
            switch (kind) {
                case 1: {
                    List requests = (List) work;
                    // Duplicate ids are found before anything is resolved, so a list with one
                    // repeated id enqueues nothing at all.
                    HashSet ids = new HashSet();
                    for (Object request : requests) {
                        if (!ids.add(((RequestBuilder2) request).requestId)) {
                            // The catch below matches this message to pick
                            // ENQUEUED_REQUESTS_ARE_NOT_DISTINCT; changing it on one side only
                            // turns the error into UNKNOWN.
                            throw new DownloadManagerException("request_list_not_distinct", 0);
                        }
                    }
                    List results = handlerImpl.resolveAll(requests);
                    ArrayList pairs = new ArrayList();
                    // results is indexed together with requests, so resolveAll must return one
                    // result per request, in the same order.
                    for (int i = 0; i < results.size(); i++) {
                        ObjectPair result = (ObjectPair) results.get(i);
                        DownloadItem item = (DownloadItem) result.first;
                        // Only error-free results reach the listener: a queued item is added and
                        // then replaced with false, an added one only added, a completed one
                        // updated; other statuses appear only in the pairs.
                        if (result.second == Result.NONE) {
                            if (item.status == DownloadStatus.QUEUED) {
                                listener.addItem(item);
                                listener.replaceItem(item, false);
                            } else if (item.status == DownloadStatus.ADDED) {
                                listener.addItem(item);
                            } else if (item.status == DownloadStatus.COMPLETED) {
                                listener.updateItem(item);
                            }
                        }
                        // Each pair holds the original request rather than the resolved item,
                        // together with its Result, failed requests included.
                        pairs.add(new ObjectPair(requests.get(i), result.second));
                    }
                    handler.post(() -> ((ListConsumer2) onDone).onResult(pairs));
                    break;
                }
                default: {
                    // Kinds 2 and 3 run the supplied Function0 here, on this thread, and take the
                    // List it returns as the affected downloads.
                    List items = (List) ((Function0) work).invoke();
                    for (Object item : items) {
                        // Any kind other than 1 or 2 takes the remove path.
                        if (kind == 2) {
                            listener.applyItem((DownloadItem) item);
                        } else {
                            listener.removeItem((DownloadItem) item);
                        }
                    }
                    // onDone is optional for these kinds; when it is null the work still runs and
                    // the listener is still told.
                    if (onDone != null) {
                        handler.post(() -> ((MessageListener) onDone).onResult(items));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Only the duplicate-id exception gets its own Result; any other failure is UNKNOWN,
            // and items already passed to the listener before it stay reported.
            Result error = "request_list_not_distinct".equals(e.getMessage())
                    ? Result.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT : Result.UNKNOWN;
            // onFailure is posted as a ListConsumer2 or a MessageListener depending on its type; a
            // null onFailure drops the error.
            if (onFailure instanceof ListConsumer2) {
                handler.post(() -> ((ListConsumer2) onFailure).onResult(error));
            } else if (onFailure != null) {
                handler.post(() -> ((MessageListener) onFailure).onResult(error));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
