/*
 * Immutable value holding two scale factors and two offsets, in the same order the constructor
 * takes them.
 */
package com.jp.adblock.obfuscated;

/** Scale and shift applied to a carousel item when it is laid out. */
public final class ItemTransform {
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;

    public ItemTransform(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
