/*
 * Holds what a clipped frame shares between layout and drawing: its shape, the bounds it covers,
 * the path built from them, and two switches. applyClip asks useCanvasClip which method to use,
 * then either clips to the outline or redraws so the canvas path takes effect. Subclasses may
 * override useCanvasClip; here it only returns forceCanvasClip.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * How a frame clips its content to a shape: through the view's outline where the shape allows,
 * or else by clipping the canvas to the shape's path. It keeps the shape, the bounds it is laid
 * over and the path drawn from them.
 */
public abstract class ClipStrategy {
    public ShapeModel shapeModel;
    public final RectF bounds = new RectF();
    public final Path shapePath = new Path();
    /** Lets a shape with square corners on one side be rounded by an outline pushed past it. */
    public boolean offsetCornersEnabled;
    /** Makes the canvas path be used even where the outline would do. */
    public boolean forceCanvasClip;

    /**
     * Applies the clipping method for the frame's current shape and bounds: the outline, or the
     * canvas path, which needs a full redraw.
     */
    public void applyClip(FrameLayout frameLayout) {
        // Outline clipping is switched off whenever the canvas path is used, so the two never clip
        // at the same time.
        frameLayout.setClipToOutline(!useCanvasClip());
        if (useCanvasClip()) {
            frameLayout.invalidate();
            return;
        }
        frameLayout.invalidateOutline();
    }

    /** True when the canvas must be clipped to shapePath instead of the outline. */
    public boolean useCanvasClip() {
        return forceCanvasClip;
    }
}
