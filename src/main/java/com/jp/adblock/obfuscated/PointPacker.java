/*
 * A static-only helper, not instantiable, that turns two floats into one long.
 */
package com.jp.adblock.obfuscated;

/**
 * Packs a 2D point (or vector) of two floats into one long: x in the high 32 bits, y in the low
 * 32 bits, each as its raw float bits.
 */
public final class PointPacker {
    private PointPacker() {
    }

    public static long pack(float x, float y) {
        // The mask stops y's sign from spreading. y = -1f has raw bits 0xBF800000, which is
        // negative as an int and would otherwise fill x's half with ones.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
