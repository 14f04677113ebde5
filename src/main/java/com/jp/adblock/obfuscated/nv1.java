package com.jp.adblock.obfuscated;

import java.io.Serializable;

/**
 * Two values returned or kept together: d is the first, e the second.
 */
public final class nv1 implements Serializable {
    public final Object d;
    public final Object e;

    public nv1(Object first, Object second) {
        this.d = first;
        this.e = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof nv1)) {
            return false;
        }
        nv1 pair = (nv1) other;
        return ObjectUtils.areEqual(d, pair.d) && ObjectUtils.areEqual(e, pair.e);
    }

    @Override
    public final int hashCode() {
        return (d == null ? 0 : d.hashCode()) * 31 + (e == null ? 0 : e.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + d + ", " + e + ")";
    }
}
