/*
 * Adapts a Combiner to java.util.function.BiFunction: apply hands both arguments to combine and
 * casts the result to MergeResult.
 */
package com.jp.adblock.obfuscated;

import java.util.function.BiFunction;

public final class BiFunctionAdapter implements BiFunction {
    public final Combiner mapper;

    public BiFunctionAdapter(Combiner combiner) {
        this.mapper = combiner;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // Any non-null result that is not a MergeResult makes this cast throw ClassCastException.
        return (MergeResult) this.mapper.combine(obj, obj2);
    }
}
