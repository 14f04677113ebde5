/*
 * Returns the larger of the current value and minimum, so applying it never lowers the counter:
 * current 5 with minimum 9 gives 9, and current 12 stays 12.
 */
package com.jp.adblock.obfuscated;

import java.util.function.LongUnaryOperator;

/** Raises an id counter to at least a stored id, so new ids never repeat a stored one. */
public final class MaxIdUpdater implements LongUnaryOperator {
    public final long minimum;

    public MaxIdUpdater(long minimum) {
        this.minimum = minimum;
    }

    @Override
    public long applyAsLong(long current) {
        return Math.max(current, minimum);
    }
}
