/*
 * Appends an elliptical arc bounded by the stored oval to a Path whose coordinates live under a
 * matrix; startAngle and sweepAngle are set after construction.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathOperation extends PathOperation {
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;
	public float startAngle;
	public float sweepAngle;
	/**
	 * Shared by every instance, so apply allocates no rect, but only on one thread at a time.
	 */
	public static final RectF tempRect = new RectF();

	public ArcPathOperation(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public final void apply(Matrix matrix, Path path) {
		Matrix inverse = this.scratchMatrix;
		// The path is mapped back into untransformed space, the arc is added there, then the
		// matrix is reapplied.
		matrix.invert(inverse);
		path.transform(inverse);
		float f = right;
		float f2 = bottom;
		RectF rect = tempRect;
		rect.set(left, top, f, f2);
		// forceMoveTo is false, so a line joins the current point to the arc start.
		path.arcTo(rect, startAngle, sweepAngle, false);
		path.transform(matrix);
	}
}
