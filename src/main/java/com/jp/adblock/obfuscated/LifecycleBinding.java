/*
 * Drives one back callback entry from its owner's lifecycle; events other than start, stop and
 * destroy are ignored.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a back callback entry to its owner's lifecycle: on while started, off when stopped, and
 * removed with this observer when the owner is destroyed.
 */
public final class LifecycleBinding implements LifecycleEventObserver {
    public final BackCallbackEntry entry;
    public final BackCallbackRegistry registry;
    public final Lifecycle lifecycle;

    public LifecycleBinding(BackCallbackEntry entry, BackCallbackRegistry registry, Lifecycle lifecycle) {
        this.entry = entry;
        this.registry = registry;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Only a started owner's entry takes part in back handling.
            this.entry.setActive(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.entry.setActive(false);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // On destroy the entry is removed and this observer detaches itself, so neither the
            // entry nor the binding outlives the owner.
            this.entry.remove();
            this.lifecycle.removeObserver(this);
        }
    }
}
