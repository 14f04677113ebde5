/*
 * Delegates animation progress to one shared cubic Bezier path with control points (0.25, 0.1) and
 * (0.25, 1.0).
 */
package com.jp.adblock.obfuscated;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class EaseInterpolator implements Interpolator {
    public static final PathInterpolator ease = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    @Override
    public final float getInterpolation(float f) {
        return ease.getInterpolation(f);
    }
}
