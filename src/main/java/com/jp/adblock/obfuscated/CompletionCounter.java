/*
 * Sibling instances share one AtomicInteger. Every result, success or failure, increments it, and
 * only the call that makes it equal to total fires the callback.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reports one step of clearing browsing data back to the shared countdown: the callback fires
 * when the counter reaches the number of selected steps. Kinds 0 and 2 are the success handlers
 * of the two download steps, 1 and 3 their failure handlers; a failed step still counts, so the
 * caller is never left waiting.
 */
public final class CompletionCounter implements MessageListener {
    public final AtomicInteger counter;
    public final int total;
    public final CountdownCallback callback;
    public final byte kind;

    public CompletionCounter(AtomicInteger counter, int total, CountdownCallback callback, byte kind) {
        this.counter = counter;
        this.total = total;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object value) {
        // Only the failure kinds log, and only when handed a Throwable; every other value is
        // counted without a log entry.
        if ((kind == 1 || kind == 3) && value instanceof Throwable) {
            Log.w("ClearData", "Could not delete the downloads", (Throwable) value);
        }
        // incrementAndGet is atomic, so with total 2 only the call that moves the counter from 1
        // to 2 completes, even across threads; later calls past total never fire again.
        if (counter.incrementAndGet() == total) {
            callback.onComplete();
        }
    }
}
