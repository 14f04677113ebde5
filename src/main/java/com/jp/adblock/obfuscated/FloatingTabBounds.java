/*
 * An immutable holder: every field is final and set once. heightRatio is the only boxed field,
 * which lets it be null, so readers must check it before unboxing or a NullPointerException
 * follows.
 */
package com.jp.adblock.obfuscated;

/**
 * The floating tab window's place kept across sizes of its area: its center as fractions of
 * the area's width and height, its width as a fraction of the area's width, and, when the user
 * resized it, its height as a fraction as well (null otherwise).
 */
public final class FloatingTabBounds {
    public final float centerX;
    public final float centerY;
    public final float widthRatio;
    public final Float heightRatio;

    public FloatingTabBounds(float centerX, float centerY, float widthRatio, Float heightRatio) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }
}
