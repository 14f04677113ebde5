/*
 * Animator evaluator that interpolates two float arrays element by element with
 * Interpolators.lerp, returning a new array each frame.
 */
package com.jp.adblock.obfuscated;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator
implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        float[] start = (float[]) startValue;
        float[] end = (float[]) endValue;
        // Only indices 0 to 7 are read, so both arrays need at least eight elements, and any
        // further elements are dropped.
        return new float[]{Interpolators.lerp(start[0], end[0], fraction), Interpolators.lerp(start[1], end[1], fraction), Interpolators.lerp(start[2], end[2], fraction), Interpolators.lerp(start[3], end[3], fraction), Interpolators.lerp(start[4], end[4], fraction), Interpolators.lerp(start[5], end[5], fraction), Interpolators.lerp(start[6], end[6], fraction), Interpolators.lerp(start[7], end[7], fraction)};
    }
}
