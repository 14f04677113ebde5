/*
 * A Runnable wrapper over either a Kotlin Function0 or a Runnable, so both can be posted the same
 * way; kind 1 first records an unlock.
 */
package com.jp.adblock.obfuscated;

import android.os.SystemClock;

import com.jp.commons.preference.MyPrefMgr;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action later, wherever a Runnable is posted: on a handler, a view, a background
 * dispatcher or after the screen lock was passed. kind tells the caller that made it; kind 1
 * follows the screen lock passed to set the app lock up, so the app now locks with it.
 */
public final class PostAction implements Runnable {
    public final Object action;
    public final byte kind;

    public PostAction(Object action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            // Passing the screen lock counts as unlocking now, as setting a PIN does.
            MyPrefMgr.setAppLockScreenLock(true);
            // The state is set before the action runs, so the action already sees the app as
            // unlocked, with the current unlock time.
            ScreenState.appLockUnlocked = true;
            ScreenState.unlockTime = SystemClock.elapsedRealtime();
        }
        // An action that is neither a Function0 nor a Runnable fails the cast with a
        // ClassCastException.
        Object action = this.action;
        if (action instanceof Function0) {
            ((Function0) action).invoke();
        } else {
            ((Runnable) action).run();
        }
    }
}
