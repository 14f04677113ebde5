/*
 * Forwards back-navigation callbacks to a LayoutInfo. Only kind 1 passes the gesture's start,
 * progress and cancel, while every kind passes the final invoke.
 */
package com.jp.adblock.obfuscated;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * Passes the system's back callbacks on to a LayoutInfo. Kind 1 also passes the gesture's
 * progress (OnBackAnimationCallback); any other kind passes only the final back press.
 */
public final class CallbackBridge implements OnBackAnimationCallback {
    public final LayoutInfo target;
    public final byte kind;

    public CallbackBridge(LayoutInfo target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        // Other kinds ignore start, progress and cancel, so their target sees only
        // handleBackInvoked.
        if (kind == 1) {
            target.startBackProgress(backEvent);
        }
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (kind == 1) {
            target.updateBackProgress(backEvent);
        }
    }

    @Override
    public final void onBackInvoked() {
        // Runs for every kind. When a predictive gesture completes, it comes after the progress
        // updates.
        target.handleBackInvoked();
    }

    @Override
    public final void onBackCancelled() {
        if (kind == 1) {
            target.cancelBackProgress();
        }
    }
}
