/*
 * Passes the input fraction to a delegate chosen by kind.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.Interpolator;

public final class TaggedInterpolator implements Interpolator {
    public final byte kind;
    public final Object delegate;

    public TaggedInterpolator(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final float getInterpolation(float f) {
        byte kind = this.kind;
        Object delegate = this.delegate;
        // Kinds 0 to 2 cast delegate to EasingCurve and cast its evaluate result to float. Other
        // kinds use an InterpolatorHolder's interpolator. A delegate of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0 -> { return (float) ((EasingCurve) delegate).evaluate(f); }
            case 1 -> { return (float) ((EasingCurve) delegate).evaluate(f); }
            case 2 -> { return (float) ((EasingCurve) delegate).evaluate(f); }
            default -> { return ((InterpolatorHolder) delegate).interpolator.getInterpolation(f); }
        }
    }
}
