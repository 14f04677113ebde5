/*
 * Callback that receives a finished thumbnail or a failure.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;

public interface ThumbnailCallback {
    void onFailed();

    void onThumbnail(Bitmap bitmap, ThumbnailSink thumbnailSink);
}
