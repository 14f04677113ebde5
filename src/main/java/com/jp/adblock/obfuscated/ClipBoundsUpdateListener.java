/*
 * On each animation frame, interpolates eight corner radius values from one shared start radius
 * toward their own end values by the animated fraction. It then passes them with the fixed bounds
 * to the host's ClippableRoundedCornerLayout. The bounds stay the same on every frame; only the
 * radii move.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class ClipBoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedPanel owner;

    public final float startRadius;
    public final float[] endRadii;

    public final Rect bounds;

    public ClipBoundsUpdateListener(AnimatedPanel owner, float startRadius, float[] endRadii, Rect bounds) {
        this.owner = owner;
        this.startRadius = startRadius;
        this.endRadii = endRadii;
        this.bounds = bounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();

        // Each entry reads its own index of endRadii, so the array must hold at least eight values
        // or indexing throws.
        float[] currentRadii = {
                LinearInterpolation.lerp(startRadius, endRadii[0], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[1], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[2], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[3], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[4], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[5], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[6], fraction),
                LinearInterpolation.lerp(startRadius, endRadii[7], fraction)
        };
        // The layout is looked up through owner.host on every frame rather than cached.
        ClippableRoundedCornerLayout clipLayout = owner.host.clipLayout;

        clipLayout.a(bounds.left, bounds.top, bounds.right, bounds.bottom, currentRadii);
    }
}
