/*
 * Immutable holder for the four setShadowLayer arguments, in the same order. A radius of 0 removes
 * the shadow when the values are applied.
 */
package com.jp.adblock.obfuscated;

/** A text shadow as TextView.setShadowLayer takes it: blur radius, offsets and color. */
public final class ShadowParams {
    public final float radius;
    public final float dx;
    public final float dy;
    public final int color;

    public ShadowParams(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }
}
