/*
 * The detector's scale factor is relative to the previous event, so it multiplies the current
 * zoom. For example, zoom 2 with a factor of 1.1 gives 2.2. Returning true accepts the step, so
 * the next factor is measured from here.
 */
package com.jp.adblock.obfuscated;

import android.view.ScaleGestureDetector;

/** Pinch zoom of a ZoomScrollView: each scale step zooms about the pinch focus. */
public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomScrollView view;

    public ZoomScaleListener(ZoomScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoomAt(view.getZoom() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
