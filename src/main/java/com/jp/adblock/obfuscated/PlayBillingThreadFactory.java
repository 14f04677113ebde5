/*
 * Delegates thread creation to Executors.defaultThreadFactory and renames each thread
 * "PlayBillingLibrary-N".
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayBillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCount;

    public PlayBillingThreadFactory(BillingConnection connection) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // getAndIncrement returns the value before incrementing, so the first thread gets suffix 1
        // and the next gets 2. The atomic counter keeps numbers distinct across concurrent calls.
        thread.setName("PlayBillingLibrary-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
