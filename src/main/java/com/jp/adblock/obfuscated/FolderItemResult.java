/*
 * Immutable result built in one constructor call for the switcher-to-page animation. bounds and
 * preview are held by reference, not copied, so changes their owner makes to that RectF or Bitmap
 * show through here.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Where a tab shows in the tab switcher, for the animation between the switcher and the page:
 * its bounds, their corner radius, whether the layout shows page previews and the preview shown.
 * wholeCard is true when the bounds are the whole card rather than its preview image.
 */
public final class FolderItemResult {
    public final RectF bounds;
    public final float cornerRadius;
    public final boolean supportsPreview;
    public final Bitmap preview;
    public final boolean wholeCard;

    public FolderItemResult(RectF bounds, float cornerRadius, boolean supportsPreview, Bitmap preview, boolean wholeCard) {
        this.bounds = bounds;
        this.cornerRadius = cornerRadius;
        this.supportsPreview = supportsPreview;
        this.preview = preview;
        this.wholeCard = wholeCard;
    }
}
