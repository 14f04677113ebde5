/*
 * Describes one step of the list diff's search by its corner points in the edit graph; length
 * gives its diagonal part.
 */
package com.jp.adblock.obfuscated;

/**
 * A snake found by the list diff: a path from (startX, startY) to (endX, endY) in the edit graph,
 * ending (or, when reversed, starting) in a run of matching items.
 */
public final class DiffSnake {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reversed;

    /** The length of the matching run: the smaller of the two spans. */
    public final int length() {
        // Example: start (2,1) and end (5,3) span 3 and 2, so the run is 2 long.
        return Math.min(endX - startX, endY - startY);
    }
}
