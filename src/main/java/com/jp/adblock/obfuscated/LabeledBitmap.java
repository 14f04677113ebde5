/*
 * Pairs a Bitmap with a text label; both are fixed at construction.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;

public final class LabeledBitmap {

    public final String label;

    public final Bitmap bitmap;

    /**
     * The constructor takes the bitmap first and the label second.
     */
    public LabeledBitmap(Bitmap bitmap, String str) {
        this.label = str;
        this.bitmap = bitmap;
    }
}
