/*
 * Pool key that identifies a bitmap by size and config. Equal keys hash equally, so a key can
 * index a hash map, and release gives the instance back to its pool for reuse.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;

public final class BitmapCacheKey implements Poolable {
    public final KeyPool pool;
    /**
     * Mutable, but hashCode depends on it, so a key must not change while it sits in a hash-based
     * collection.
     */
    public int size;
    public Bitmap.Config config;

    public BitmapCacheKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override // com.jp.adblock.obfuscated.Poolable
    public final void release() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BitmapCacheKey) {
            BitmapCacheKey bitmapCacheKey = (BitmapCacheKey) obj;
            if (this.size == bitmapCacheKey.size && Coroutines.equalsNullSafe(this.config, bitmapCacheKey.config)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, size 4 with a null config hashes to 124.
        int i = this.size * 31;
        Bitmap.Config config = this.config;
        return i + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return BitmapKeyFormatter.format(this.size, this.config);
    }
}
