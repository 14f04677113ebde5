/*
 * Turns the result list of one enqueue into at most one callback, and it reads only the first
 * pair. The callback is posted to the downloader's handler, so it runs on that handler's thread
 * whatever thread produced the result. A null consumer for the chosen outcome means nothing is
 * posted.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import java.util.Collections;
import java.util.List;

/**
 * Takes the outcome of enqueueing one download (a list of (request, error) pairs, as
 * DownloaderTask kind 1 gives it) and posts it on the downloader's handler: the request to
 * onEnqueued when it went in, the error to onFailure otherwise. Kind 3 is the download service's.
 */
public final class CompletionCallback implements ListConsumer2 {
    public final byte kind;
    public final SuggestionPopup downloader;
    public final ListConsumer2 onFailure;
    public final ListConsumer2 onEnqueued;

    public CompletionCallback(SuggestionPopup downloader, ListConsumer2 onFailure, ListConsumer2 onEnqueued, byte kind) {
        this.kind = kind;
        this.downloader = downloader;
        this.onFailure = onFailure;
        this.onEnqueued = onEnqueued;
    }

    @Override
    public final void onResult(Object value) {
        List results = (List) value;
        // chipsView is cast, not checked, so any value there other than a Handler throws
        // ClassCastException on the first result.
        Handler handler = (Handler) downloader.chipsView;
        if (results.isEmpty()) {
            if (onFailure != null) {
                handler.post(() -> onFailure.onResult(Result.ENQUEUE_NOT_SUCCESSFUL));
            }
            return;
        }
        ObjectPair first = (ObjectPair) results.get(0);
        // A pair counts as enqueued only when its error is Result.NONE. (request, NONE) sends the
        // request to onEnqueued, and (request, any other error) sends that error to onFailure.
        if (first.second != Result.NONE) {
            if (onFailure != null) {
                handler.post(() -> onFailure.onResult(first.second));
            }
        } else if (onEnqueued != null) {
            handler.post(() -> onEnqueued.onResult(first.first));
        }
    }

    /** The work ended without a result to hand on: reported as nothing enqueued. */
    public final void onComplete() {
        onResult(Collections.emptyList());
    }
}
