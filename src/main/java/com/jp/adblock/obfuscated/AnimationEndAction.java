/*
 * Detaches a view from its parent when run, so a label leaves the layout once its fade-out ends;
 * kind is kept with the view but run ignores it.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Runs when a transient label (kind 0: the floating tab hint, kind 1: the tab strip label) has
 * faded out, and takes it off the screen.
 */
public final class AnimationEndAction implements Runnable {
    public final View view;
    public final byte kind;

    public AnimationEndAction(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A view that is already detached has no ViewGroup parent, so running this twice does
        // nothing the second time.
        ViewParent parent = this.view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.view);
        }
    }
}
