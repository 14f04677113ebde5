/*
 * Adds one straight segment to a path whose points are kept in transformed space.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A straight step of a shape's outline: a line from the path's current point to (x, y).
 */
public final class LineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void apply(Matrix matrix, Path path) {
        // The end point is given in the outline's own frame, so the path is mapped back through
        // the inverse matrix, extended, and mapped forward again.
        Matrix inverse = this.scratchMatrix;
        // inverse is the scratch matrix inherited from PathOperation, overwritten on every call.
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(matrix);
    }
}
