// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one load; this program sets none.
 */
public final class Options {
    /**
     * Always empty, since there is no setter here, unlike Glide's Options.set.
     */
    private final Map<Object, Object> values = new HashMap<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && values.equals(((Options) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + "}";
    }
}
