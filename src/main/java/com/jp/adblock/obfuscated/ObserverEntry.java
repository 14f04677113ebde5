/*
 * Base of the per-observer records that ObservableEvent keeps: subclasses decide when the entry
 * should be active and may detach from their owner, while activeStateChanged and lastVersion drive
 * delivery.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.LifecycleOwner;

/**
 * An observer's registration with an ObservableEvent: whether it is active and the last value
 * version it has seen. Becoming active delivers the current value.
 */
public abstract class ObserverEntry {
    public final ObservableEvent source;
    public final EventObserver observer;
    public boolean active;
    public int lastVersion = -1;

    public ObserverEntry(ObservableEvent source, EventObserver observer) {
        this.source = source;
        this.observer = observer;
    }

    /**
     * Checked by ObservableEvent.considerNotify before each delivery, and a false result switches
     * the entry off.
     */
    public abstract boolean shouldBeActive();

    public boolean isAttachedTo(LifecycleOwner owner) {
        return false;
    }

    public void detachObserver() {
    }

    public final void activeStateChanged(boolean newActive) {
        // Only a real change does anything; becoming active asks the source to deliver, and it
        // sends the current value only if that value's version is newer than lastVersion.
        if (newActive == active) {
            return;
        }
        active = newActive;
        if (active) {
            source.considerNotify(this);
        }
    }
}
