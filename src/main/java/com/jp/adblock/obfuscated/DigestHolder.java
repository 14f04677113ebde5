/*
 * Wraps one MessageDigest so that the same digest can be kept in a pool and reused for later keys.
 */
package com.jp.adblock.obfuscated;

import java.security.MessageDigest;

/**
 * A pooled message digest, taken from the pool to hash one cache key and given back after.
 */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
