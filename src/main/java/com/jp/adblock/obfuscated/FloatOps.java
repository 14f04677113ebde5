/*
 * A static-only helper, never instantiated. For example, scaleOffset(10, 2, 0.25f, 2) gives 8 *
 * 0.25 + 2 = 4.
 */
package com.jp.adblock.obfuscated;

/** Float arithmetic used by the drawing code. */
public final class FloatOps {

    private FloatOps() {
    }

    /** (end - start) * fraction + offset: with offset = start, the point that far from start to end. */
    public static float scaleOffset(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
