/*
 * Names each thread "<name>-thread-<n>" from a counter kept per factory, and wraps every runnable
 * before handing it to the new thread.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of an image-loading executor: numbered threads whose tasks run through
 * TaskRunnable3 kind 4, which logs and swallows a task's throwable and, with strictNetwork, ends
 * the process on any network access from the thread.
 */
public final class ExecutorThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean strictNetwork;
    /**
     * getAndIncrement starts at 0, so a factory named "img" yields img-thread-0 and then
     * img-thread-1, with no repeats even when threads are created at the same time.
     */
    private final AtomicInteger threadCount = new AtomicInteger();

    public ExecutorThreadFactory(String name, boolean strictNetwork) {
        this.name = name;
        this.strictNetwork = strictNetwork;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new TaskRunnable3(runnable, this, (byte) 4),
                name + "-thread-" + threadCount.getAndIncrement());
    }
}
