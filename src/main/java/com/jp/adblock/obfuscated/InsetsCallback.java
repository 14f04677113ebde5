/*
 * Both kinds share one branch: it reads the combined system bar and cutout insets, sets them as
 * the view's padding and stops dispatch to the children.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Window insets listeners picked by kind: 2 pads the app-lock overlay and 22 the data recovery
 * screen by the system bars and the display cutout, so their content stays clear of them, and
 * keeps the insets from their children.
 */
public final class InsetsCallback implements InsetsListener {
    public final byte kind;

    public InsetsCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        switch (kind) {
            case 2:
            default: {
                // 647 is the system bars (519) together with the display cutout (128).
                ContentInsets bars = insets.impl.getInsets(647);
                // setPadding replaces the view's padding, so repeated insets passes do not add up,
                // and any padding from the layout is overwritten.
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsHolder.CONSUMED;
            }
        }
    }
}
