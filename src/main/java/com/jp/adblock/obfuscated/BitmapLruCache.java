/*
 * Caches bitmaps by page index and evicts the least recently used ones once their total byte size
 * passes the limit.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of rendered page bitmaps keyed by page index, limited by the bitmaps' total size
 * in bytes.
 */
public final class BitmapLruCache extends LruCache<Integer, Bitmap> {

    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(Integer key, Bitmap value) {
        // Counts each entry by its pixel memory, so maxBytes limits memory rather than the number
        // of entries. For example, a 1000×1000 ARGB_8888 bitmap counts as 4,000,000.
        return value.getByteCount();
    }
}
