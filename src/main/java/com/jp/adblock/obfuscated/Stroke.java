/*
 * Holds one annotation mark and turns it into an android.graphics.Path for drawing. A box takes
 * its first two points as opposite corners, ordered with min and max so they may come in any
 * direction. A freehand line is rebuilt from its x, y pairs as quadratic curves.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Path;

/**
 * One mark drawn on a page image, in page coordinates: its colour, its pen width, and either the
 * points of a freehand line (x, y pairs) or, for a box, two opposite corners.
 */
public final class Stroke {
    public final int color;
    public final float width;
    public final float[] points;
    public final boolean box;

    public Stroke(int color, float width, float[] points, boolean box) {
        this.color = color;
        this.width = width;
        this.points = points;
        this.box = box;
    }

    /**
     * The outline to draw: the box's rectangle, or the freehand line smoothed the way it was drawn
     * live, each point the control of a curve ending midway to the next, then straight to the
     * last point.
     */
    public final Path toPath() {
        Path path = new Path();
        float[] p = this.points;
        int count = p.length;
        // Fewer than two floats is not even one point, so an empty path is returned.
        if (count < 2) {
            return path;
        }
        if (box) {
            if (count >= 4) {
                path.addRect(Math.min(p[0], p[2]), Math.min(p[1], p[3]), Math.max(p[0], p[2]), Math.max(p[1], p[3]),
                        Path.Direction.CW);
            }
            return path;
        }
        path.moveTo(p[0], p[1]);
        // Starting at i = 4 pairs each middle point with the next. For points (0,0), (2,2), (4,0)
        // one curve runs with control (2,2) to (3,1), then the closing line ends at (4,0). With
        // two points the loop never runs and the path is one straight line.
        for (int i = 4; i + 1 < count; i += 2) {
            float cx = p[i - 2];
            float cy = p[i - 1];
            path.quadTo(cx, cy, (cx + p[i]) / 2f, (cy + p[i + 1]) / 2f);
        }
        path.lineTo(p[count - 2], p[count - 1]);
        return path;
    }
}
