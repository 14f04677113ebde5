/*
 * Dispatches a small downloader operation by kind against the PrefsSnapshot held in the
 * downloader's suggestions field.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A downloader call, by kind: 10 removes the downloads with the given ids from the list (their
 * files stay) and gives them back, run wherever it is invoked; 11, posted to the worker thread,
 * asks whether any download is still queued, added or running and posts the answer to the
 * callback on the downloader's handler.
 */
public final class DownloaderCall implements Function0 {
    public final byte kind;
    public final SuggestionPopup downloader;
    public final Object argument;

    public DownloaderCall(SuggestionPopup downloader, Object argument, byte kind) {
        this.kind = kind;
        this.downloader = downloader;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        PrefsSnapshot handlerImpl = (PrefsSnapshot) downloader.suggestions;
        switch (kind) {
            case 10:
                // The argument must be a List here; for any kind other than 10 the same argument
                // is taken as a MessageListener instead.
                return handlerImpl.remove((List) argument);
            default: {
                // The query runs on the invoking thread; only the callback is posted to the
                // Handler held in chipsView, so the listener gets the answer on that handler's
                // thread.
                boolean active = handlerImpl.readFlag(true);
                MessageListener callback = (MessageListener) argument;
                ((Handler) downloader.chipsView).post(() -> callback.onResult(active));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
