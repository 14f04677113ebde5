/*
 * Declares how a cache key writes its identity into a digest from which a disk cache entry is
 * named.
 */
package com.jp.adblock.obfuscated;

import java.security.MessageDigest;

/**
 * A key that identifies cached image data: equal keys name the same entry, and the disk cache
 * names its file from the digest the key writes its identity into.
 */
public interface Transformation2 {
    void updateDiskCacheKey(MessageDigest digest);
}
