/*
 * Draws a corner shape as a single quarter-circle arc into the given PathBuilder.
 */
package com.jp.adblock.obfuscated;

/**
 * A corner drawn as a quarter circle of the corner's size, the default corner of a shape.
 */
public final class RoundCorner extends AppUtils {

    /** Starts on the edge at radius and sweeps a 90 degree arc over to the other edge. */
    @Override
    public void addArcPath(PathBuilder certificatePath, float f, float f2) {
        // The drawn radius is the size f2 scaled by f, e.g. f 0.5 and f2 40 give 20, so the arc's
        // bounding square runs from 0 to 40.
        float radius = f2 * f;
        certificatePath.reset(0.0f, radius, 180.0f, 90.0f);
        certificatePath.addArc(0.0f, 0.0f, radius * 2.0f, radius * 2.0f, 180.0f, 90.0f);
    }
}
