/*
 * Carries one downloader call and its argument list. The call runs wherever the task is invoked,
 * and the result goes back through the downloader's handler.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Downloader work over a list, posted to its worker thread; the outcome is posted to the callback
 * on the downloader's handler. Kind 6 lists the downloads in the given states, 7 pauses the
 * downloads with the given ids, 9 queues them again after a failure or cancel.
 */
public final class ListTask implements Function0 {
    public final byte kind;
    public final SuggestionPopup downloader;
    public final List values;
    public final ListConsumer2 callback;

    public ListTask(List ids, SuggestionPopup downloader, ListConsumer2 callback, byte kind) {
        this.kind = kind;
        this.downloader = downloader;
        this.values = ids;
        this.callback = callback;
    }

    /**
     * Same fields with the argument order swapped: statuses land in values just as ids do.
     */
    public ListTask(SuggestionPopup downloader, List statuses, ListConsumer2 callback, byte kind) {
        this(statuses, downloader, callback, kind);
    }

    @Override
    public final Object invoke() {
        PrefsSnapshot handlerImpl = (PrefsSnapshot) downloader.suggestions;
        List result;
        // Any kind other than 6 or 7 falls through to retry, 9 included.
        switch (kind) {
            case 6:
                result = handlerImpl.getByStatuses(values);
                break;
            case 7:
                result = handlerImpl.pause(values);
                break;
            default:
                result = handlerImpl.retry(values);
                break;
        }
        // Without a callback the work still runs and its result is dropped.
        if (callback != null) {
            ((Handler) downloader.chipsView).post(() -> callback.onResult(result));
        }
        return kotlin.Unit.INSTANCE;
    }
}
