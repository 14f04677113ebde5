package com.jp.adblock.obfuscated;

import java.io.Serializable;

/**
 * Three values returned together.
 */
public final class ObjectTriple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public ObjectTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectTriple)) {
            return false;
        }
        ObjectTriple triple = (ObjectTriple) other;
        return ObjectUtils.areEqual(first, triple.first) && ObjectUtils.areEqual(second, triple.second)
                && ObjectUtils.areEqual(third, triple.third);
    }

    @Override
    public final int hashCode() {
        int result = first == null ? 0 : first.hashCode();
        result = result * 31 + (second == null ? 0 : second.hashCode());
        return result * 31 + (third == null ? 0 : third.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
