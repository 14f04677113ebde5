/*
 * Holds a center point and measures curves by their polar angle around it. measureCubic gives the
 * angle a cubic sweeps between its anchors, and findCubicCutPoint searches for the t where a given
 * part of that angle has been swept. sweepError is the shared cost the search minimizes.
 */
package com.jp.adblock.obfuscated;

/**
 * Measures a shape's outline by the angle it sweeps around the center, so progress along the
 * outline is progress around the center.
 */
public final class PolygonMeasurer {
    public static final float TWO_PI = 2f * ShapeMath.PI_F;

    public final float centerX;
    public final float centerY;

    public PolygonMeasurer(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public final float angleOf(float x, float y) {
        // atan2 gives an angle from -pi to pi, measured from the positive x axis.
        return (float) Math.atan2(y - centerY, x - centerX);
    }

    /** The angle, from 0 to 2 pi, that the curve sweeps from its first anchor to its last. */
    public final float measureCubic(PathPoints cubic) {
        float angle0 = angleOf(cubic.getAnchor0X(), cubic.getAnchor0Y());
        float angle1 = angleOf(cubic.getAnchor1X(), cubic.getAnchor1Y());
        // positiveMod folds the difference into 0 to 2 pi. For example, angles 3 and -3 give -6,
        // which becomes about 0.28, so the sweep is always counted the same way round and a full
        // loop gives 0.
        return ShapeMath.positiveMod(angle1 - angle0, TWO_PI);
    }

    /**
     * The t (0 to 1) at which the curve has swept the given angle from its first anchor, found by
     * a golden-section search for the smallest difference.
     */
    public final float findCubicCutPoint(PathPoints cubic, float measure) {
        float angle0 = angleOf(cubic.getAnchor0X(), cubic.getAnchor0Y());
        // gold is about 0.618. Each pass keeps that share of [a, b], so reaching a width under
        // 1e-5 takes about 24 passes.
        float gold = ((float) Math.sqrt(5.0) - 1f) / 2f;
        float a = 0f;
        float b = 1f;
        while (b - a > 1.0E-5f) {
            float c1 = b - (b - a) * gold;
            float c2 = a + (b - a) * gold;
            // Keeps the side holding the smaller error. This finds the right t only when the error
            // has a single dip between 0 and 1.
            if (sweepError(cubic, c1, angle0, measure) < sweepError(cubic, c2, angle0, measure)) {
                b = c2;
            } else {
                a = c1;
            }
        }
        return (a + b) / 2f;
    }

    private float sweepError(PathPoints cubic, float t, float angle0, float measure) {
        float angle = angleOf(cubic.pointX(t), cubic.pointY(t));
        // Compares on the same 0 to 2 pi scale as measureCubic, so measure must be in radians
        // within that range.
        return Math.abs(ShapeMath.positiveMod(angle - angle0, TWO_PI) - measure);
    }
}
