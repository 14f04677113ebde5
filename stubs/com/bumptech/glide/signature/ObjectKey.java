// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A key made of one object, by its equals() and toString(): used as a request's signature so
 * a changed object gives a new cache entry.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
