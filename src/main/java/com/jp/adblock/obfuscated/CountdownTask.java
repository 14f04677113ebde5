/*
 * Shares one AtomicInteger across runs so that parallel parts can finish without locks. kind is
 * stored, but run never reads it.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts one finished part of a job down; the part that brings the counter to zero tells the
 * callback. The same task may be run once per part it stands for.
 */
public final class CountdownTask implements Runnable {
    public final AtomicInteger counter;
    public final CountdownCallback callback;
    public final byte kind;

    public CountdownTask(AtomicInteger counter, CountdownCallback callback, byte kind) {
        this.counter = counter;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // decrementAndGet is atomic, so only the run that takes the count from 1 to 0 calls back.
        // A counter starting at 3 fires on the third run, and later runs take it below zero
        // without calling again.
        if (counter.decrementAndGet() == 0) {
            callback.onComplete();
        }
    }
}
