/*
 * Posted runnable that animates a view's scale to 1.1 while active and back to 1.0 when not.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * A change of a view's look, posted to run after the current event. Kind 3 lifts a bookmark row
 * while it is held for dragging (grown slightly) and sets it back when the drag ends.
 */
public final class ViewStateRunnable implements Runnable {
    public final boolean active;
    public final View view;
    public final byte kind;

    public ViewStateRunnable(boolean active, View view, byte kind) {
        this.active = active;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        float scale = this.active ? 1.1f : 1.0f;
        // ViewPropertyAnimator starts from the current scale, so a quick release animates back
        // from wherever the lift had reached.
        this.view.animate().scaleX(scale).scaleY(scale);
    }
}
