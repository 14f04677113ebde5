/*
 * Answers inset queries by turning the type mask into a platform mask with
 * InsetsTypes.toPlatformMask, asking InsetsPlatform with the wrapped platformInsets, and wrapping
 * the result as ContentInsets.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsApi30 extends WindowInsetsImplBase {
    /**
     * A single shared holder built from InsetsPlatform.consumed() with no view.
     */
    public static final WindowInsetsHolder EMPTY_INSETS = WindowInsetsHolder.toCompat(InsetsPlatform.consumed(), null);

    public WindowInsetsApi30(WindowInsetsHolder windowInsetsHolder, WindowInsets windowInsets) {
        super(windowInsetsHolder, windowInsets);
    }

    @Override
    public final void onRootViewAttached(View rootView) {
    }

    @Override
    public ContentInsets getInsets(int typeMask) {
        return ContentInsets.fromInsets(InsetsPlatform.getInsets(this.platformInsets, InsetsTypes.toPlatformMask(typeMask)));
    }

    @Override
    public ContentInsets getInsetsIgnoringVisibility(int typeMask) {
        return ContentInsets.fromInsets(InsetsPlatform.getInsetsIgnoringVisibility(this.platformInsets, InsetsTypes.toPlatformMask(typeMask)));
    }

    @Override
    public boolean isVisible(int typeMask) {
        return InsetsPlatform.isVisible(this.platformInsets, InsetsTypes.toPlatformMask(typeMask));
    }
}
