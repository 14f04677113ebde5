/*
 * Creates one scheduler bound to the main looper on the first get(). get is synchronized, so
 * concurrent first calls share one instance. run only posts, so it returns at once; param reaches
 * the runnable later, in order with other messages on the main thread.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.RunWithParam;
import io.objectbox.reactive.Scheduler;

/**
 * The ObjectBox scheduler that delivers query results on Android's main thread: each run is
 * posted to the main looper, so observers may touch views.
 */
public final class MainThreadScheduler extends Handler implements Scheduler {
    private static MainThreadScheduler mainThread;

    private MainThreadScheduler(Looper looper) {
        super(looper);
    }

    public static synchronized MainThreadScheduler get() {
        if (mainThread == null) {
            mainThread = new MainThreadScheduler(Looper.getMainLooper());
        }
        return mainThread;
    }

    @Override
    public <T> void run(RunWithParam<T> runnable, T param) {
        post(() -> runnable.run(param));
    }
}
