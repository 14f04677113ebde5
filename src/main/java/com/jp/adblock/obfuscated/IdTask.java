/*
 * Reads a download by id from the store held in the downloader's suggestions field, then posts it
 * through the handler held in chipsView. invoke runs on the worker thread, and the callback runs
 * on the handler's thread.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

/**
 * Reads one download's stored record on the downloader's worker thread and posts it (null when
 * there is none) to the callback on the downloader's handler. The download service uses kind 2
 * for its first look at a download and kind 3 for the look before resuming or retrying it.
 */
public final class IdTask implements Function0 {
    public final byte kind;
    public final SuggestionPopup downloader;
    public final int id;
    public final MessageListener callback;

    public IdTask(SuggestionPopup downloader, int id, MessageListener callback, byte kind) {
        this.kind = kind;
        this.downloader = downloader;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The read happens on the calling thread, and only its result crosses to the handler.
        DownloadItem item = ((PrefsSnapshot) downloader.suggestions).getById(id);
        ((Handler) downloader.chipsView).post(() -> callback.onResult(item));
        return kotlin.Unit.INSTANCE;
    }
}
