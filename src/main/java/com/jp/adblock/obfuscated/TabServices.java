/*
 * Holds the shared places the tab code sends background work to, all taken from AppDispatchers or
 * from Dispatchers.IO, so every caller shares the same threads. execute and launchWithContext hand
 * a plain Runnable straight to an Executor or a CoroutineDispatcher without starting a coroutine.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Where the tab code runs its background work: the app-wide scope, the single thread that keeps
 * store changes in order, the io pool and the io dispatcher.
 */
public final class TabServices {
    public static final CoroutineScope scope = AppDispatchers.scope;
    public static final CoroutineScope appScope = AppDispatchers.scope;
    public static final ExecutorService executor = AppDispatchers.io;
    /**
     * Wraps the same single-thread executor as a dispatcher, so coroutines dispatched here and
     * tasks given to that executor run one at a time on one thread.
     */
    public static final ExecutorCoroutineDispatcher singleThread = ExecutorsKt.from(AppDispatchers.singleThread);
    public static final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();

    private TabServices() {
    }

    public static void execute(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /** Runs the task on the dispatcher's threads. */
    public static void launchWithContext(CoroutineDispatcher dispatcher, Runnable task) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, task);
    }
}
