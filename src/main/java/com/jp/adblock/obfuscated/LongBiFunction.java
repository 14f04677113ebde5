package com.jp.adblock.obfuscated;

import java.util.function.BiFunction;

public final class LongBiFunction implements BiFunction {
    @Override
    public final Object apply(Object obj, Object obj2) {
        // Adapts the shared long merge to BiFunction; the result is cast to Long.
        return (Long) MergeLambda.LONG_MERGE.invoke(obj, obj2);
    }
}
