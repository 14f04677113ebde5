/*
 * Receives ObjectBox change notices and forwards them to a callback after flagging
 * FrequentlyVisitedCache. onData behaves the same for every kind.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.reactive.DataObserver;
import kotlin.jvm.functions.Function0;

/**
 * Observes the history box. Kind 2 (FrequentlyVisitedCache's): a change marks the frequently
 * visited pages stale, so the next refresh ranks them again at once, and runs the callback that
 * schedules that refresh.
 */
public final class HistoryChangeListener implements DataObserver {
    public final Function0 callback;
    public final byte kind;

    public HistoryChangeListener(Function0 callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onData(Object data) {
        // Set before the callback runs, so the refresh it schedules already sees the list as
        // stale.
        FrequentlyVisitedCache.stale = true;
        this.callback.invoke();
    }
}
