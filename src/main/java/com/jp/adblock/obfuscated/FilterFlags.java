/*
 * Mutable holder of a count and three flags, which start at zero and false.
 */
package com.jp.adblock.obfuscated;

public final class FilterFlags {

    public int count;

    public boolean enabled;

    public boolean locked;

    public boolean visible;

    public FilterFlags() {
        super();
    }
}
