/*
 * Implementers need only the two-argument method; the three-argument default forwards to it and
 * drops initialPadding, so a listener that builds padding from the original values overrides that
 * form instead.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Receives a view's window insets and returns the insets left for its children. A listener set
 * through AtomicHelper.applyWindowInsets is also given the view's padding from before any insets
 * were applied, so each pass can start from it; by default that form ignores the padding.
 */
public interface InsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);

    default WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, RelativePadding initialPadding) {
        return onApplyWindowInsets(view, insets);
    }
}
