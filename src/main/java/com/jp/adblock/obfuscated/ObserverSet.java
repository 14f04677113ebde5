package com.jp.adblock.obfuscated;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks observer callbacks in a list plus a map from callback to ObserverHandle; unregister
 * removes both entries, detaches the handle's observer from its owner, then runs onChanged.
 */
public final class ObserverSet {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final HashMap handles = new HashMap();
    public final Runnable onChanged;

    public ObserverSet(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public final boolean hasActiveItem() {
        for (ObserverCallback observer : (CopyOnWriteArrayList<ObserverCallback>) listeners) {
            // Every listener must be a DelegatingObserverCallback, or this cast throws.
            if (((DelegatingObserverCallback) observer).target.isActive()) {
                return true;
            }
        }
        return false;
    }

    public final void unregister(ObserverCallback observer) {
        listeners.remove(observer);
        ObserverHandle handle = (ObserverHandle) handles.remove(observer);
        if (handle != null) {
            handle.owner.removeObserver(handle.observer);
            handle.observer = null;
        }
        // Runs even when the observer was never registered.
        onChanged.run();
    }
}
