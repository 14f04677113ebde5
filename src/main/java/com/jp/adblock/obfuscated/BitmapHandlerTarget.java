/*
 * Keeps a bitmap from an image load and hands it to a Handler on schedule. When the resource is
 * ready it stores the bitmap and posts itself as message 1 at targetTime. Clearing the load drops
 * the bitmap reference.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class BitmapHandlerTarget extends FixedSizeTarget {
    public Bitmap bitmap;
    public final Handler handler;
    public final int index;
    public final long targetTime;

    public BitmapHandlerTarget(Handler handler, int i, long j) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.handler = handler;
        this.index = i;
        this.targetTime = j;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.bitmap = null;
    }

    @Override
    public final void onResourceReady(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.bitmap = bitmap;
        Handler handler = this.handler;
        // sendMessageAtTime takes an uptimeMillis value, so targetTime has to be on the
        // SystemClock.uptimeMillis clock; the handler receives this object and can read bitmap
        // from it.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }
}
