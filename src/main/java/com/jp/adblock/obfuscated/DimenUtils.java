/*
 * Converts dp to pixels through TypedValue.applyDimension with the system display metrics rather
 * than any context's, and returns the float unrounded.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.util.TypedValue;

/** Converts sizes in dp to pixels with the device's display metrics. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
