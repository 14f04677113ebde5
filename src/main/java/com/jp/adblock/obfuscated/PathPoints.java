/*
 * Holds one cubic curve's points. It evaluates the curve at any t and splits it into two new
 * PathPoints that together trace the same curve.
 */
package com.jp.adblock.obfuscated;

/**
 * A cubic Bezier segment as eight floats: the first anchor, the two control points and the
 * second anchor, each as x then y.
 */
public class PathPoints {
    public final float[] points;

    /**
     * The array is kept, not copied, so later writes to it change this curve.
     */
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

    /** X of the point at t (0 to 1) along the curve. */
    public final float pointX(float t) {
        float u = 1f - t;
        // The weights u³, 3tu², 3t²u and t³ always sum to 1. For example, t = 0 gives points[0], t
        // = 1 gives points[6], and t = 0.5 weights the four x values 1/8, 3/8, 3/8 and 1/8.
        return u * u * u * points[0] + 3f * t * u * u * points[2] + 3f * t * t * u * points[4] + t * t * t * points[6];
    }

    /** Y of the point at t (0 to 1) along the curve. */
    public final float pointY(float t) {
        float u = 1f - t;
        return u * u * u * points[1] + 3f * t * u * u * points[3] + 3f * t * t * u * points[5] + t * t * t * points[7];
    }

    /** Splits the curve at t into the part before and the part after, as an ObjectPair. */
    public final ObjectPair split(float t) {
        float u = 1f - t;
        // Both halves share the point at t, so they join without a gap.
        float x = pointX(t);
        float y = pointY(t);
        // The inner points come from repeated linear interpolation between neighbouring points. At
        // t = 0.5, the first half's first control point is the midpoint of the original first
        // anchor and first control point.
        PathPoints first = new PathPoints(new float[]{points[0], points[1],
                points[0] * u + points[2] * t, points[1] * u + points[3] * t,
                points[0] * u * u + points[2] * 2f * u * t + points[4] * t * t,
                points[1] * u * u + points[3] * 2f * u * t + points[5] * t * t, x, y});
        PathPoints second = new PathPoints(new float[]{x, y,
                points[2] * u * u + points[4] * 2f * u * t + points[6] * t * t,
                points[3] * u * u + points[5] * 2f * u * t + points[7] * t * t,
                points[4] * u + points[6] * t, points[5] * u + points[7] * t, points[6], points[7]});
        return new ObjectPair(first, second);
    }
}
