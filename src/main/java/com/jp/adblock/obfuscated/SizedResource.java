/*
 * Base for a labelled resource whose size each subclass computes; toString returns the label.
 */
package com.jp.adblock.obfuscated;

public abstract class SizedResource {
    /**
     * -1 is the starting value, before any size has been stored.
     */
    public long cachedSize = -1;
    public ResourceOwner owner;

    public final String label;

    public final boolean cacheable;

    public abstract long computeSize();

    public SizedResource(String label, boolean cacheable) {
        label.getClass();
        this.label = label;
        this.cacheable = cacheable;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
