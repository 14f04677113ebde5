/*
 * Wraps a platform WindowInsets and answers bounding-rect and safe-inset-rect queries. Each query
 * converts the inset type to the platform type, then delegates to PdfTextSearch helpers with the
 * held platform insets. Consuming insets does nothing.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class BoundingRectsInsetsImpl extends WindowInsetsImpl {
    public BoundingRectsInsetsImpl(WindowInsetsHolder insets, WindowInsets windowInsets) {
        super(insets, windowInsets);
    }

    @Override
    public void consumeInsets() {

    }

    @Override
    public List<Rect> getBoundingRects(int type) {
        return PdfTextSearch.getBoundingRects(platformInsets, InsetsType.toPlatformType(type));
    }

    @Override
    public List<Rect> getSafeInsetRects(int type) {
        return PdfTextSearch.getSafeInsetRects(platformInsets, InsetsType.toPlatformType(type));
    }
}
