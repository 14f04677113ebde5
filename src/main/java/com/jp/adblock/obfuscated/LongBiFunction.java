package com.jp.adblock.obfuscated;

import java.util.function.BiFunction;

public final class LongBiFunction implements BiFunction {
    @Override
    public final Object apply(Object obj, Object obj2) {
        // Adds the two counts, for Map.merge of long counters.
        return (Long) Long.valueOf(((Long) obj).longValue() + ((Long) obj2).longValue());
    }
}
