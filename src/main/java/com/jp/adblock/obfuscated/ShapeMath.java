/*
 * Float helpers with no state, called by the shape code in any order; each method returns a new
 * value and changes nothing.
 */
package com.jp.adblock.obfuscated;

/**
 * Small float helpers for shape geometry: pi as a float, a modulo that never goes negative and a
 * polar-to-cartesian point packed as two floats (x in the high 32 bits, y in the low 32 bits, as
 * AppUtils.unpackX/unpackY read it).
 */
public final class ShapeMath {
    public static final float PI_F = (float) Math.PI;

    private ShapeMath() {
    }

    /**
     * Java's % keeps the sign of value, so adding modulus and taking % again lands in [0, modulus)
     * for a positive modulus: value -1 with modulus 4 gives -1, then 3, then 3.
     */
    public static float positiveMod(float value, float modulus) {
        return ((value % modulus) + modulus) % modulus;
    }

    public static long radialPoint(float radius, float angle) {
        float x = radius * (float) Math.cos(angle);
        float y = radius * (float) Math.sin(angle);
        // y is masked to its low 32 bits so that a negative y's sign bits do not spill into the
        // high half that holds x.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
