/*
 * Base for outline steps; each subclass appends its step to a Path, mapped through the given
 * matrix.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a shape's outline (a line or an arc), added to a Path through a transform.
 */
public abstract class PathOperation {
    /** Scratch space for the step's own matrix work; shared by the calls on one operation. */
    public final Matrix scratchMatrix = new Matrix();

    public abstract void apply(Matrix matrix, Path path);
}
