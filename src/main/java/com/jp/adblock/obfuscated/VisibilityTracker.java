/*
 * Keeps one public flag saying whether a lifecycle is at least STARTED. The constructor sets the
 * flag from the current state before it registers the observer, and the observer keeps the flag up
 * to date after that.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;

/**
 * Tells whether a lifecycle is started: its LifecycleEventDispatcher (kind 3) sets started on
 * ON_START and clears it on ON_STOP.
 */
public final class VisibilityTracker {
    public boolean started;
    public final LifecycleEventDispatcher observer = new LifecycleEventDispatcher(this, (byte) 3);

    public VisibilityTracker(Lifecycle lifecycle) {
        this.started = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        lifecycle.addObserver(this.observer);
    }
}
