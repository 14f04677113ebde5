/*
 * A Runnable that makes its gate check the lock, skipping screens that are closing and gates that
 * are already locked.
 */
package com.jp.adblock.obfuscated;

/**
 * Run by the screen-off receiver once the app has been locked again: shows the gate's lock over
 * the screen at once, unless its screen is gone.
 */
public final class AppLockTask implements Runnable {
    public final AppLockGate gate;

    public AppLockTask(AppLockGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        // A finishing or destroyed activity can't show the lock, and a locked gate needs no second
        // check.
        if (gate.activity.isFinishing() || gate.activity.isDestroyed() || gate.isLocked()) return;
        gate.checkLock();
    }
}
