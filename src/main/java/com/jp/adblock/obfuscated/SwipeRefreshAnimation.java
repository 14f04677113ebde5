/*
 * An Animation whose per-frame step drives the owner spinner instead of changing the
 * Transformation. Types 0 and 1 set the progress forward or backward. Type 2 moves the circle from
 * fromOffset toward its end position and shrinks the arrow. Other types pass the time to
 * applyProgressStep.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshAnimation extends Animation {
    public final byte type;
    public final Stoppable owner;

    public SwipeRefreshAnimation(Stoppable owner, byte type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        byte type = this.type;
        Stoppable owner = this.owner;
        switch (type) {
            case 0:
                owner.setAnimationProgress(interpolatedTime);
                return;
            case 1:
                owner.setAnimationProgress(1.0F - interpolatedTime);
                return;
            case 2:
                {
                    boolean customStart = owner.customStart;
                    int endOffset = owner.endOffset;
                    // Without a custom start, the end target subtracts the size of the start
                    // offset. For example, endOffset 64 and startOffset -40 give 24. The value
                    // then passed is measured from the circle's current top.
                    int endTarget = !customStart ? endOffset - Math.abs(owner.startOffset) : endOffset;
                    int from = owner.fromOffset;
                    owner.setTargetOffsetTopAndBottom(from + (int) ((endTarget - from) * interpolatedTime) - owner.circleView.getTop());
                    SpinnerDrawable progress = owner.progressDrawable;
                    float arrowScale = 1.0F - interpolatedTime;
                    SpinnerRing ring = progress.ring;
                    if (arrowScale != ring.arrowScale) {
                        ring.arrowScale = arrowScale;
                    }
                    progress.invalidateSelf();
                    return;
                }
            default:
                owner.applyProgressStep(interpolatedTime);
                return;
        }
    }
}
