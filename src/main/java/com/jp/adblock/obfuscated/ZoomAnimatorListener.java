/*
 * Each frame's animated value must be a Float, as the cast requires. It is applied as an absolute
 * zoom about the focus point fixed at construction. postInvalidateOnAnimation then asks for a
 * redraw on the next display frame.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;

/**
 * Steps a double-tap zoom of a ZoomScrollView: each animated value becomes the zoom, keeping the
 * tapped point in place.
 */
public final class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomScrollView view;
    public final float focusX;
    public final float focusY;

    public ZoomAnimatorListener(ZoomScrollView view, float focusX, float focusY) {
        this.view = view;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.zoomAt((Float) animation.getAnimatedValue(), this.focusX, this.focusY);
        this.view.postInvalidateOnAnimation();
    }
}
