/*
 * Holds shared animation curves and helpers that map a progress fraction onto a value range.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolators {

    public static final CurveInterpolator fastOutSlowInCurve = new CurveInterpolator(CurveInterpolator.DEFAULT_CONTROL);

    public static final CurveInterpolator easeOutCurve = new CurveInterpolator((byte) 0);

    public static final CurveInterpolator easeInCurve = new CurveInterpolator((byte) 1);

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return StringBuilderUtils.interpolate(endValue, startValue, fraction, startValue);
    }

    /**
     * Example: start 0, end 10, startFraction 0.2, endFraction 0.6, fraction 0.4 gives
     * (0.4-0.2)/0.4 = 0.5 passed to lerp; fractions at or outside the bounds return the endpoint
     * without calling lerp.
     */
    public static float mapRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        return fraction <= startFraction ? startValue : fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerpInt(int startValue, float fraction, int endValue) {
        // Math.round rounds half up, so start 10, end 20, fraction 0.25 gives round(2.5) = 3,
        // returning 13.
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
