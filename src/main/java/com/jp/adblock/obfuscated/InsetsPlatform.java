/*
 * Thin static wrappers over WindowInsets calls that exist only from API 30, taking masks already
 * in platform form, as InsetsTypes.toPlatformMask builds them; callers must be on API 30 or later.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Calls of the API 30 platform insets, by platform type mask. */
public final class InsetsPlatform {
    private InsetsPlatform() {
    }

    public static WindowInsets consumed() {
        return WindowInsets.CONSUMED;
    }

    public static Insets getInsets(WindowInsets insets, int platformMask) {
        return insets.getInsets(platformMask);
    }

    /**
     * Reports the insets even for bars that are currently hidden.
     */
    public static Insets getInsetsIgnoringVisibility(WindowInsets insets, int platformMask) {
        return insets.getInsetsIgnoringVisibility(platformMask);
    }

    public static boolean isVisible(WindowInsets insets, int platformMask) {
        return insets.isVisible(platformMask);
    }
}
