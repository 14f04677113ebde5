/*
 * Wraps a Function1 as a java.util.function.Predicate by unboxing the Boolean it returns. The kind
 * byte is kept, but every kind takes the same path.
 */
package com.jp.adblock.obfuscated;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Lets a Kotlin-style function be used where a java.util.function.Predicate is wanted, picked by
 * kind. Kind 4: the function answers a Boolean for the element (used with removeIf).
 */
public final class PredicateAdapter implements Predicate {
    public final Function1 function;
    public final int kind;

    public PredicateAdapter(Function1 function, byte kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public boolean test(Object element) {
        // Case 4 and the default share one body, so any kind value works. A null result from the
        // function throws NullPointerException on unboxing.
        switch (this.kind) {
            case 4:
            default:
                return ((Boolean) this.function.invoke(element)).booleanValue();
        }
    }
}
