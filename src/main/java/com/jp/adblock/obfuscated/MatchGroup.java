/*
 * Holds a string together with an IntRange as a value object. equals and hashCode cover both
 * fields, with hash = value.hashCode() * 31 + range.hashCode(), and equals returns true at once
 * for the same instance.
 */
package com.jp.adblock.obfuscated;

import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final String value;

    public final IntRange range;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }

    @Override
    public final int hashCode() {
        return (this.value.hashCode() * 31) + this.range.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof MatchGroup) && this.value.equals(((MatchGroup) other).value) && this.range.equals(((MatchGroup) other).range);
        }
        return true;
    }

}
