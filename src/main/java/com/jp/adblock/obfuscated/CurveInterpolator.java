/*
 * Wraps a PathInterpolator that is built once in the constructor; getInterpolation only forwards
 * to it.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Material motion curve: a cubic Bezier from (0, 0) to (1, 1) through two control points. Kind 0
 * eases out (linear out, slow in), kind 1 eases in (fast out, linear in).
 */
public final class CurveInterpolator implements Interpolator {
    /** Control points x1, y1, x2, y2 of the standard fast out, slow in curve. */
    public static final float[] DEFAULT_CONTROL = {0.4f, 0.0f, 0.2f, 1.0f};
    private static final float[] EASE_OUT_CONTROL = {0.0f, 0.0f, 0.2f, 1.0f};
    private static final float[] EASE_IN_CONTROL = {0.4f, 0.0f, 1.0f, 1.0f};

    public final Interpolator curve;

    public CurveInterpolator(float[] control) {
        // control needs at least four values, read as x1, y1, x2, y2; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        this.curve = new PathInterpolator(control[0], control[1], control[2], control[3]);
    }

    public CurveInterpolator(byte kind) {
        // Only kind 0 picks the ease-out points and every other kind gets the ease-in ones, so
        // DEFAULT_CONTROL is reached only through the array constructor.
        this(kind == 0 ? EASE_OUT_CONTROL : EASE_IN_CONTROL);
    }

    @Override
    public float getInterpolation(float input) {
        // The curve's ends are fixed, so an input of 0 gives 0 and an input of 1 gives 1.
        return this.curve.getInterpolation(input);
    }
}
