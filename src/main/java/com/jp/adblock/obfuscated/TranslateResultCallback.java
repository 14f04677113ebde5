/*
 * Delivers a script result at most once: the shared BooleanRef is checked and then set. Once the
 * flag is true, this and any later value is ignored.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.webkit.ValueCallback;

/**
 * Receives the script result string and parses it, passing the outcome to the
 * callback unless it was already handled. Cancels the timeout task on delivery.
 */
public final class TranslateResultCallback implements ValueCallback {

    private final Ref.BooleanRef state;
    private final TabWebView handler;
    private final PendingTask timeoutTask;
    private final GestureCallback resultCallback;
    private final String script;

    public TranslateResultCallback(
            final Ref.BooleanRef state,
            final TabWebView handler,
            final PendingTask timeoutTask,
            final GestureCallback resultCallback,
            final String script) {
        this.state = state;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.resultCallback = resultCallback;
        this.script = script;
    }

    @Override
    public void onReceiveValue(final Object value) {
        final String jsonStr = (String) value;
        if (state.element) return;
        state.element = true;
        // After claiming delivery, the timeout task is removed from the page view's queue.
        handler.removeCallbacks(timeoutTask);
        ResourceExtractor extractor = ResourceExtractor.INSTANCE;
        Object parsed;
        // Any throwable from parsing, including an unchecked one, is wrapped in a Result.Failure
        // instead of escaping into the WebView callback.
        try {
            parsed = ResourceExtractor.parseMediaJson(jsonStr, script);
        } catch (Throwable t) {
            parsed = new kotlin.Result.Failure(t);
        }
        // A failure reaches the callback as null, so the callback receives either the parsed value
        // or null.
        Object logged = parsed instanceof kotlin.Result.Failure ? null : parsed;
        resultCallback.invoke(logged);
    }
}
