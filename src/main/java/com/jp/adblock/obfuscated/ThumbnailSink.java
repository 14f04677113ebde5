/*
 * Declares the three calls a thumbnail decoder uses to get bitmaps and hand them back, leaving any
 * pooling or clearing of pixels to the implementation.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;

/**
 * Where decoded thumbnails get their bitmaps and give them back: a fresh bitmap, one whose pixels
 * need not be cleared, and the return of a bitmap no longer shown.
 */
public interface ThumbnailSink {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap createBitmapCopy(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);
}
