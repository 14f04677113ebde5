/*
 * Abstract base for drawing a shape from a path for a DrawableSpec. It owns a working Path, a
 * result Path, a Matrix and a PathMeasure built on the working path, and leaves drawing, per-item
 * and per-segment painting, and reset to subclasses.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {

    public final Path path = new Path();

    public final Path resultPath = new Path();

    public final DrawableSpec owner;

    public final Matrix matrix;

    /**
     * The measure is tied to path at construction with forceClosed false, so an open path is
     * measured without a closing segment.
     */
    public final PathMeasure pathMeasure = new PathMeasure(path, false);

    /** The same spec as owner, under the name drawables read it by. */
    public final DrawableSpec spec;

    public PathRenderer(DrawableSpec viewCallback) {
        this.owner = viewCallback;
        this.spec = viewCallback;
        this.matrix = new Matrix();
    }

    public static float computeAngle(float[] fArr) {
        // Returns the angle of the vector (fArr[0], fArr[1]) from the positive x axis, in degrees
        // from -180 to 180; for example (0, 1) gives 90.
        return (float) Math.toDegrees(Math.atan2(fArr[1], fArr[0]));
    }

    public abstract void draw(Canvas canvas, Rect rect, float f, boolean z, boolean z2);

    public abstract void drawItem(Canvas canvas, Paint paint, Segment segment, int i);

    public abstract void drawSegment(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3);

    /**
     * Returns -1 unless a subclass overrides it.
     */
    public int getIndex() {
        return -1;
    }

    // Size plus the inset on both sides.
    public int getTotalSize() {
        DrawableSpec viewCallback = this.owner;
        // owner must be a CircularDrawableSpec or the cast throws; size 40 with inset 4 gives 40 +
        // 8 = 48.
        return ((CircularDrawableSpec) viewCallback).size + (((CircularDrawableSpec) viewCallback).inset << 1);
    }

    public abstract void reset();

    /**
     * Empty by default, so subclasses override it only when they need to react.
     */
    public void onChanged(int width, int i, Canvas canvas, Paint paint) {
    }
}
