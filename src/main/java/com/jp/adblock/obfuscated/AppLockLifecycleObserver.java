/*
 * Ties an app-lock gate to its screen's lifecycle through the static slot ScreenState.lockState:
 * creation puts an AppLockTask for the gate there, and destruction cancels the prompt, empties the
 * slot and detaches the observer.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Follows the gate's screen: while it is created, a screen-off locks it at once; when it is
 * destroyed, the running authentication prompt is cancelled.
 */
public final class AppLockLifecycleObserver implements DefaultLifecycleObserver {
    public final AppLockGate gate;

    public AppLockLifecycleObserver(AppLockGate gate) {
        this.gate = gate;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        ScreenState.lockState = new AppLockTask(gate);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        gate.cancelAuth();
        AppLockTask task = ScreenState.lockState;
        // Another screen may have put its own task in the slot since then, so the slot is cleared
        // only while it still holds this gate's task.
        if (task != null && task.gate == gate) {
            ScreenState.lockState = null;
        }
        owner.getLifecycle().removeObserver(this);
    }
}
