/*
 * Animates a view's horizontal offset back to zero over 150 ms.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Ends the nudge shown when there is no tab to swipe to: the view slides back to where it was.
 */
public final class BounceBackAction implements Runnable {
    /** How long the slide back takes, in milliseconds. */
    static final long DURATION = 150L;

    public final View view;
    public final byte kind;

    public BounceBackAction(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Animates translationX to 0 from whatever offset the view has, so it undoes any distance
        // the nudge moved it.
        view.animate().translationX(0.0f).setDuration(DURATION).start();
    }
}
