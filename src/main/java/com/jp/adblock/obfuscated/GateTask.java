/*
 * Runs one app lock gate step against a shared AppLockGate, chosen by kind. The same object serves
 * as a Runnable for handlers, a Function0 for Kotlin callers and an AppLockCallback for the
 * prompt. invoke only delegates to run, and any kind other than 0 to 2 opens the prompt.
 */
package com.jp.adblock.obfuscated;

import android.os.SystemClock;

import com.jp.commons.preference.MyPrefMgr;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A step of the app lock gate, picked by kind: 0 refreshes the lockout countdown, 1 re-checks
 * whether the lock must show, 2 unlocks after the screen lock or biometric prompt was passed,
 * 3 starts the authentication prompt.
 */
public final class GateTask implements Runnable, Function0, AppLockCallback {
    public final AppLockGate gate;
    public final byte kind;

    public GateTask(AppLockGate gate, byte kind) {
        this.gate = gate;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The gate's reference to this pending refresh is cleared first, since the task
                // has now run.
                gate.refreshTask = null;
                gate.updateLockoutTimer();
                return;
            case 1:
                gate.checkLock();
                return;
            case 2:
                onUnlock();
                return;
            // Handles kind 3 and any other value not matched above.
            default:
                gate.showAuthPrompt();
        }
    }

    @Override
    public Object invoke() {
        run();
        // Function0 needs a return value; Unit stands for none.
        return Unit.INSTANCE;
    }

    /**
     * The prompt was passed: the app counts as unlocked from now, failed PIN attempts and their
     * lockout are cleared, and the overlay goes.
     */
    @Override
    public void onUnlock() {
        // The unlocked flag and time are set before gate.unlock runs, so the overlay goes with the
        // app already marked unlocked.
        ScreenState.appLockUnlocked = true;
        ScreenState.unlockTime = SystemClock.elapsedRealtime();
        ScreenState.lastUnlockRealtime = 0L;
        // Both the attempt count and blockedUntil go to zero, which together clear any lockout.
        MyPrefMgr.setAppLockFailedAttempts(0);
        MyPrefMgr.setAppLockBlockedUntil(0L);
        gate.authSignal = null;
        gate.unlock();
    }
}
