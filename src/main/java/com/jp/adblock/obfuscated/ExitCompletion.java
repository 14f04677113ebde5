/*
 * Two entry points share one object: run takes no argument and accept takes the error, and each
 * calls finishExit exactly once.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.util.function.Consumer;

/**
 * Ends the exit once its cleanup is over: as a Runnable after the cleanup finished, as a Consumer
 * with the error when it failed (afterError). Either way the browser closes.
 */
public final class ExitCompletion implements Runnable, Consumer {
    public final TabManager tabManager;
    public final boolean afterError;

    public ExitCompletion(TabManager tabManager, boolean afterError) {
        this.tabManager = tabManager;
        this.afterError = afterError;
    }

    @Override
    public final void run() {
        tabManager.finishExit();
    }

    @Override
    public final void accept(Object error) {
        // Logs only when built for the error path and given a Throwable; any other argument closes
        // without logging.
        if (afterError && error instanceof Throwable) {
            Log.w("MyTabMgr", "Cleanup on exit failed", (Throwable) error);
        }
        tabManager.finishExit();
    }
}
