/*
 * A RectMeasure that ignores the rect and returns its fixed size on every call. equals and
 * hashCode go by that size alone, so two instances of equal size are interchangeable.
 */
package com.jp.adblock.obfuscated;

import android.graphics.RectF;

/** A corner size in px that stays the same whatever the size of the shape. */
public final class FixedMeasure implements RectMeasure {
    public final float size;

    public FixedMeasure(float size) {
        this.size = size;
    }

    @Override
    public float measure(RectF rectF) {
        return this.size;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FixedMeasure && ((FixedMeasure) other).size == this.size;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.size);
    }
}
