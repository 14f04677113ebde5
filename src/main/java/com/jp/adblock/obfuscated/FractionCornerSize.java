/*
 * Scales the fraction by the rect's shorter side on every call, so the corner follows the shape's
 * size. equals, hashCode and toString go by the fraction alone.
 */
package com.jp.adblock.obfuscated;

import android.graphics.RectF;

/**
 * A corner size relative to the shape: a fraction of the shorter side of its bounds, so 0.5 makes
 * the short ends fully round.
 */
public final class FractionCornerSize implements RectMeasure {
    public final float fraction;

    public FractionCornerSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float measure(RectF rectF) {
        // For a 200 by 80 rect and fraction 0.25, the corner is 0.25 * 80 = 20.
        return this.fraction * Math.min(rectF.width(), rectF.height());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FractionCornerSize && ((FractionCornerSize) other).fraction == this.fraction;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.fraction);
    }

    @Override
    public String toString() {
        // For example, 0.5 prints as 50.0%.
        return (this.fraction * 100.0f) + "%";
    }
}
