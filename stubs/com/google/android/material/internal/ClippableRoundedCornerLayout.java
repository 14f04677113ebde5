// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that clips its drawing to a rounded rectangle, whose bounds and corner radii can be
 * animated.
 */
public class ClippableRoundedCornerLayout extends FrameLayout {
    private Path clipPath;

    public ClippableRoundedCornerLayout(Context context) {
        super(context);
    }

    public ClippableRoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clips to the rectangle with the eight corner radii (x and y of each corner, clockwise from top left). */
    public void a(int left, int top, int right, int bottom, float[] radii) {
        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(left, top, right, bottom), radii, Path.Direction.CW);
        clipPath.close();
        invalidate();
    }

    /** Stops clipping. */
    public void resetClipBoundsAndCornerRadii() {
        clipPath = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipPath == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
