package com.jp.adblock.obfuscated;

/**
 * A cubic Bezier segment as eight floats: the first anchor, the two control points and the
 * second anchor, each as x then y.
 */
public class PathPoints {
    public final float[] points;

    public PathPoints(float[] points) {
        if (points.length != 8) {
            throw new IllegalArgumentException("Points array size should be 8");
        }
        this.points = points;
    }

    public final float getAnchor0X() {
        return points[0];
    }

    public final float getAnchor0Y() {
        return points[1];
    }

    public final float getAnchor1X() {
        return points[6];
    }

    public final float getAnchor1Y() {
        return points[7];
    }
}
