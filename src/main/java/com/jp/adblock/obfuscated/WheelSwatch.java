/*
 * Stores its five values as final floats, all set once in the constructor. No method changes them
 * or derives anything from them, so any other position or colour needs a new swatch.
 */
package com.jp.adblock.obfuscated;

/**
 * One round swatch of the color wheel: its centre and radius in the view, and the hue (degrees)
 * and saturation (0..1) it stands for; the wheel tints it with its current brightness and alpha.
 */
public final class WheelSwatch {
    public final float x;
    public final float y;
    public final float radius;
    public final float hue;
    public final float saturation;

    public WheelSwatch(float x, float y, float radius, float hue, float saturation) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.hue = hue;
        this.saturation = saturation;
    }
}
