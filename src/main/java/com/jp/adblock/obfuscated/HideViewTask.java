/*
 * Resets a view after an animation. It is both a Kotlin Function0 and a Runnable, so it can be
 * handed to either kind of caller, and invoke simply calls run.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Puts a view back in its resting state once an animation that used it has ended, picked by
 * kind: 1 hides the scrim behind the tab switcher, clickable again, at full alpha and with its
 * dimming colour, as the switcher leaves it when it closes without animating.
 */
public final class HideViewTask implements Function0, Runnable {
    public final byte kind;
    public final View view;

    public HideViewTask(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                View scrim = this.view;
                scrim.setClickable(true);
                // The scrim is hidden first, so restoring its colour and alpha below is never
                // seen.
                scrim.setVisibility(View.GONE);
                scrim.setBackgroundColor(-1728053248);
                scrim.setAlpha(1.0f);
                return;
            }
            default:
                // Kinds other than 1 do nothing.
                return;
        }
    }
}
