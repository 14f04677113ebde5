/*
 * Carries one parsed path-data command and turns the elliptical arc command into cubic Bezier
 * curves on an android Path. drawArc maps both end points into a frame where the ellipse is a unit
 * circle. There it finds the center that fits the large-arc and sweep flags, and works out the
 * start angle and the signed sweep. It hands these to arcToBezier, which emits the curves piece by
 * piece.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Path;

/**
 * A piece of a drawn outline. Made from path data it is one command: its letter (type) and its
 * numbers (params), as parsed from a vector path string. Made empty it is a shape outline being
 * built from lines and arcs, as PathBuilder does.
 */
public class PathSegment extends PathBuilder {
    /**
     * Zero for an outline built through PathBuilder; otherwise the command letter.
     */
    public final char type;
    public final float[] params;

    public PathSegment() {
        this.type = 0;
        this.params = new float[0];
    }

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Adds to path the elliptical arc of path data's A command, from (x0, y0) to (x1, y1), with
     * radii a and b, the ellipse turned by theta degrees, as cubic Bezier curves. largeArc and
     * sweep pick which of the four possible arcs is meant.
     */
    public static void drawArc(Path path, float x0, float y0, float x1, float y1, float a, float b,
                               float theta, boolean largeArc, boolean sweep) {
        double angle = Math.toRadians(theta);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Both end points in the frame where the ellipse is the unit circle.
        double startX = (x0 * cos + y0 * sin) / a;
        double startY = (-x0 * sin + y0 * cos) / b;
        double endX = (x1 * cos + y1 * sin) / a;
        double endY = (-x1 * sin + y1 * cos) / b;
        double dx = startX - endX;
        double dy = startY - endY;
        double midX = (startX + endX) / 2;
        double midY = (startY + endY) / 2;
        // A unit circle can only join points at most 2 apart, which is a squared distance of at
        // most 4.
        double distanceSquared = dx * dx + dy * dy;
        if (distanceSquared == 0.0) {
            // The same point twice draws nothing.
            return;
        }
        // root times the distance equals the distance from the chord's midpoint to the center,
        // sqrt(1 - d²/4). A negative value means d is over 2.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            // The radii are too small to join the points: grow them just enough and try again.
            float scale = (float) (Math.sqrt(distanceSquared) / 1.99999);
            drawArc(path, x0, y0, x1, y1, a * scale, b * scale, theta, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(discriminant);
        // The offset is the chord direction scaled to the center's distance; turned a quarter, it
        // points from the midpoint to either possible center.
        double offsetX = root * dx;
        double offsetY = root * dy;
        double centerX;
        double centerY;
        // Equal flags take one side of the chord and unequal flags the other; the two candidate
        // centers mirror each other across the midpoint.
        if (largeArc == sweep) {
            centerX = midX - offsetY;
            centerY = midY + offsetX;
        } else {
            centerX = midX + offsetY;
            centerY = midY - offsetX;
        }
        double startAngle = Math.atan2(startY - centerY, startX - centerX);
        double endAngle = Math.atan2(endY - centerY, endX - centerX);
        double sweepAngle = endAngle - startAngle;
        // A sign that disagrees with the sweep flag is fixed by going the other way round. With
        // sweep true, -π/2 becomes 3π/2.
        if (sweep != (sweepAngle >= 0)) {
            sweepAngle += sweepAngle > 0 ? -2 * Math.PI : 2 * Math.PI;
        }
        // The center back in the path's own frame.
        centerX *= a;
        centerY *= b;
        double turnedX = centerX * cos - centerY * sin;
        double turnedY = centerX * sin + centerY * cos;
        // The angles stay in the unit-circle frame, where they are the ellipse's parametric
        // angles. The original start point is passed so the first curve begins exactly there.
        arcToBezier(path, turnedX, turnedY, a, b, x0, y0, angle, startAngle, sweepAngle);
    }

    /**
     * Approximates the arc with one cubic curve for each quarter turn or part of one.
     */
    private static void arcToBezier(Path path, double centerX, double centerY, double a, double b,
                                    double fromX, double fromY, double angle, double start,
                                    double sweep) {
        // One curve per eighth of a turn or part of one: a sweep of π/2 gives 2 curves and 3π/2
        // gives 6.
        int count = (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double eta = start;
        // This is the ellipse's derivative at eta, rotated by the ellipse angle; the control
        // points lie along it.
        double tangentX = -a * cos * Math.sin(eta) - b * sin * Math.cos(eta);
        double tangentY = -a * sin * Math.sin(eta) + b * cos * Math.cos(eta);
        // step keeps the sign of sweep, so a negative sweep walks backwards.
        double step = sweep / count;
        for (int i = 0; i < count; i++) {
            double nextEta = eta + step;
            double sinNext = Math.sin(nextEta);
            double cosNext = Math.cos(nextEta);
            double toX = centerX + a * cos * cosNext - b * sin * sinNext;
            double toY = centerY + a * sin * cosNext + b * cos * sinNext;
            double nextTangentX = -a * cos * sinNext - b * sin * cosNext;
            double nextTangentY = -a * sin * sinNext + b * cos * cosNext;
            double halfTan = Math.tan((nextEta - eta) / 2);
            // alpha sets how far along each end's tangent the control points sit, so that each
            // curve follows its short piece of arc closely.
            double alpha = Math.sin(nextEta - eta) * (Math.sqrt(4 + 3 * halfTan * halfTan) - 1) / 3;
            path.rLineTo(0, 0);
            path.cubicTo((float) (fromX + alpha * tangentX), (float) (fromY + alpha * tangentY),
                    (float) (toX - alpha * nextTangentX), (float) (toY - alpha * nextTangentY),
                    (float) toX, (float) toY);
            // The end point and tangent carry over, so neighbouring curves meet without a gap or a
            // kink.
            eta = nextEta;
            fromX = toX;
            fromY = toY;
            tangentX = nextTangentX;
            tangentY = nextTangentY;
        }
    }
}
