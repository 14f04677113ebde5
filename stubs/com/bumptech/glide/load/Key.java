// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies the data of a load in the caches: keys that are equal name the same data.
 */
public interface Key {
    /**
     * Glide's Key also declares updateDiskCacheKey(MessageDigest), but this one has no such
     * method.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
