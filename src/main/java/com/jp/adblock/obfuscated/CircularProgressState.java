/*
 * Holds the live state of a circular progress indicator. Callers fill in the public fields.
 * setProgress reads spec and state, so both must be set before it runs; drawable may be null, and
 * then no redraw is requested.
 */
package com.jp.adblock.obfuscated;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

public final class CircularProgressState {
    public static final AnimationProperty ANIMATION_FRACTION = new AnimationProperty(Float.class, "animationFraction", (byte) 17);
    public static final EasingCurve EASING = new EasingCurve((byte) 1);
    public ObjectAnimator animator;
    public ProgressDrawable drawable;
    public ProgressInterpolator interpolator;
    public float progress;
    public ProgressSpec spec;
    public int startIndex;
    public float startAngle;
    public IndicatorState state;

    public CircularProgressState() {
    }

    // Blends between the current and the next indicator color by the fractional progress
    public final void setProgress(float progress) {
        this.progress = progress;
        IndicatorState indicatorState = this.state;
        indicatorState.fraction = progress;
        // The whole part of progress picks the color pair. For example, with startIndex 3, four
        // colors and progress 2.4, i is 2 and the pair is colors 2 and 3, blended with weight 0.4.
        // Colors wrap, so index 3 pairs with index 0.
        int i = this.startIndex - 1;
        int[] iArr = (int[]) this.spec.indicatorColors;
        int i2 = i % iArr.length;
        int length = (i2 + 1) % iArr.length;
        int i3 = iArr[i2];
        int i4 = iArr[length];
        indicatorState.color = ColorBlender.blend(FileUtils.clampFloat(progress - i, 0.0f, 1.0f), i3, i4);
        Drawable drawable = this.drawable;
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
