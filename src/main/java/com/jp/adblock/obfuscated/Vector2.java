package com.jp.adblock.obfuscated;

public final class Vector2 {
    /**
     * Mask 3 has bit 0 set, so ZERO is (0, 0). Bit 1 is not read.
     */
    public static final Vector2 ZERO = new Vector2(3);
    public final float x;
    public final float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // Bit 0 of defaultsMask selects 0 instead of 1 for x
    public Vector2(int defaultsMask) {
        this((defaultsMask & 1) != 0 ? 0.0f : 1.0f, 0.0f);
    }
}
