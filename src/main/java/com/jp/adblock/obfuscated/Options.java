/*
 * Wraps a map from Option to the value set for it, and equality and hash come from that map alone.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;

/**
 * The options set on an image request: values by Option. An option not set reads as its
 * default value.
 */
public final class Options {
    public final HashMap values = new HashMap();

    public Object get(Option option) {
        // Uses containsKey rather than a null test, so an option set to null reads as null, not as
        // its default; Options with the same key share one entry.
        return this.values.containsKey(option) ? this.values.get(option) : option.defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Options && this.values.equals(((Options) other).values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + "}";
    }
}
