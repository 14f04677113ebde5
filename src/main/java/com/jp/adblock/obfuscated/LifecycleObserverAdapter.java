/*
 * Adds a listener to a shared ObserverSet, or removes it, as lifecycle events arrive, and runs the
 * set's onChanged callback after each add or remove. The listener joins on the up event for the
 * configured state and leaves on the matching down event. ON_DESTROY unregisters it outright.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverAdapter implements LifecycleEventListener {
    public final ObserverSet target;
    public final Lifecycle.State lifecycleState;
    public final ObserverCallback listener;

    public LifecycleObserverAdapter(ObserverSet target, Lifecycle.State lifecycleState, ObserverCallback listener) {
        this.target = target;
        this.lifecycleState = lifecycleState;
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ObserverSet target = this.target;
        Runnable onChanged = target.onChanged;
        if (event == LifecycleEventUtils.upEvent(this.lifecycleState)) {
            target.listeners.add(this.listener);
            onChanged.run();
        } else {
            // ON_DESTROY is tested before the down-event match, so it unregisters the listener
            // without running onChanged.
            if (event == Lifecycle.Event.ON_DESTROY) {
                target.unregister(this.listener);
            } else if (event == LifecycleEventUtils.downEvent(this.lifecycleState)) {
                target.listeners.remove(this.listener);
                onChanged.run();
            }
        }
    }
}
