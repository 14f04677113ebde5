/*
 * One-shot pre-draw hook. When the anchor view is about to draw, it calls the behavior's w with
 * the child as a View, the anchor, the button's r.b value and false. The call happens only if the
 * behavior's d still equals the state captured at construction.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final byte state;
    public final ExpandableChild fabHolder;

    public ExpandableBehaviorPreDrawListener(ExpandableBehavior behavior, View anchorView, int state, ExpandableChild fabHolder) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        // The int is narrowed to a byte, so values outside -128 to 127 wrap and may no longer
        // match d.
        this.state = (byte) state;
        this.fabHolder = fabHolder;
    }

    @Override
    public boolean onPreDraw() {
        View anchor = this.anchorView;
        // Removed before anything else, so the hook runs for one frame only.
        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behaviorInstance = this.behavior;
        int currentState = behaviorInstance.d;
        if (currentState == this.state) {
            ExpandableChild fab = this.fabHolder;
            behaviorInstance.w((View) fab, this.anchorView, ((FloatingActionButton) fab).r.b, false);
        }

        // Returning false cancels this drawing pass.
        return false;
    }
}
