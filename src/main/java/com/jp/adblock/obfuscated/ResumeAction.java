/*
 * Wraps one Lifecycle.addObserver call in a Runnable so it can be dispatched to the lifecycle's
 * thread.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Adds an observer to a lifecycle when run, for callers that must do it on the lifecycle's own
 * thread and so dispatch it there.
 */
public final class ResumeAction implements Runnable {
    public final Lifecycle lifecycle;
    public final LifecycleObserver observer;
    public final byte kind;

    public ResumeAction(Lifecycle lifecycle, LifecycleObserver observer, byte kind) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is carried along, but run does the same for every value.
        lifecycle.addObserver(observer);
    }
}
