/*
 * Ties an event observer to a LifecycleOwner. The observer is active only from STARTED on, and
 * when the owner reaches DESTROYED it unregisters itself from the source event. isAttachedTo and
 * detachObserver let the event check which owner this entry belongs to and unhook the lifecycle
 * registration.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * An observer registration tied to a lifecycle: active while the owner is at least started, and
 * removed from the event when the owner is destroyed.
 */
public final class BoundObserver extends ObserverEntry implements LifecycleEventObserver {
    public final LifecycleOwner owner;

    public BoundObserver(ObservableEvent source, LifecycleOwner owner, EventObserver observer) {
        super(source, observer);
        this.owner = owner;
    }

    @Override
    public boolean shouldBeActive() {
        // True for STARTED and RESUMED; CREATED and INITIALIZED count as inactive.
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        // On DESTROYED the observer is removed instead of getting an activity update, so it is not
        // held by the source once the owner has gone.
        if (state == Lifecycle.State.DESTROYED) {
            this.source.removeObserver(observer);
            return;
        }
        activeStateChanged(shouldBeActive());
    }

    @Override
    public boolean isAttachedTo(LifecycleOwner other) {
        // Matches by identity, telling whether this entry already belongs to that owner.
        return owner == other;
    }

    @Override
    public void detachObserver() {
        owner.getLifecycle().removeObserver(this);
    }
}
