/*
 * Broadcast receiver whose behaviour depends on kind. Kind 0 relocks the app lock when the screen
 * turns off. Any other kind completes a pending web share with "ok" and clears it.
 */
package com.jp.adblock.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class ScreenReceiver extends BroadcastReceiver {
    public final byte kind;

    public ScreenReceiver(byte b) {
        super();
        this.kind = b;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action;
        switch (this.kind) {
            case 0:
                action = intent != null ? intent.getAction() : null;
                // Locks only when the app is unlocked, the lock is enabled, and at least 2,000 ms
                // of elapsed realtime have passed since unlockTime. A screen-off within two
                // seconds of unlocking is ignored, and a null intent never matches.
                if (ObjectUtils.areEqual(action, "android.intent.action.SCREEN_OFF") && ScreenState.appLockUnlocked && ScreenState.isAppLockEnabled() && SystemClock.elapsedRealtime() - ScreenState.unlockTime >= 2000) {
                    // The flag is cleared before the task runs, and stays cleared even when
                    // lockState is null.
                    ScreenState.appLockUnlocked = false;
                    AppLockTask lockTask = ScreenState.lockState;
                    if (lockTask != null) {
                        lockTask.run();
                        break;
                    }
                }
                break;
            default:
                // Unlike kind 0, this branch throws NullPointerException on a null context or
                // intent.
                context.getClass();
                intent.getClass();
                DownloadCardCallback notifier = WebShareBridge.pendingShare;
                if (notifier != null) {
                    notifier.deliver("ok");
                }
                // The pending share is cleared even when it was null, so a later broadcast cannot
                // deliver "ok" to it a second time.
                WebShareBridge.pendingShare = null;
                break;
        }
    }
}
