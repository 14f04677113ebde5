/*
 * Pairs a lifecycle with one observer on it, so that the tie can be undone later through a single
 * call.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Undoes a back callback's tie to a lifecycle: cancelling stops the observer that switches the
 * callback on and off with the lifecycle.
 */
public final class ObserverCancellable {
    public final Lifecycle lifecycle;
    public final LifecycleObserver observer;

    public ObserverCancellable(Lifecycle lifecycle, LifecycleObserver observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    /**
     * Once removed, the observer gets no further lifecycle events; calling cancel again just
     * removes an observer that is already gone.
     */
    public final void cancel() {
        lifecycle.removeObserver(observer);
    }
}
