/*
 * Adapts an inner ordering into a Comparator picked by the kind byte. compare does the work, and
 * invoke only boxes its int, so the object can be passed wherever a Kotlin two-argument function
 * is expected.
 */
package com.jp.adblock.obfuscated;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * A Comparator made from another ordering, picked by kind: 1 the reverse of a Comparator, 2 a
 * two-argument function that returns the comparison as a number. It is a Function2 too, so one
 * wrapper can wrap another.
 */
public final class ComparatorWrapper implements Comparator, Function2 {
    public final Object inner;
    public final byte kind;

    public ComparatorWrapper(Object inner, byte kind) {
        this.inner = inner;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
                // Swapping the arguments reverses the order: where inner returns -1 for (a, b),
                // this gets inner's result for (b, a), which is positive.
                return ((Comparator) this.inner).compare(b, a);
            default:
                return ((Number) ((Function2) this.inner).invoke(a, b)).intValue();
        }
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return compare(a, b);
    }
}
