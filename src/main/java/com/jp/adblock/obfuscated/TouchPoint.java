/*
 * Holds the x and y of the last down touch on a view.
 */
package com.jp.adblock.obfuscated;

/** Where the last touch on a view went down, in the view's coordinates. */
public final class TouchPoint {
    public float x;
    public float y;
}
