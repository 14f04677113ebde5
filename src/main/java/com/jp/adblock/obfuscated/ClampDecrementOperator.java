/*
 * Decrements an int by one but never goes below zero: 5 gives 4, while 0 and -3 both give 0.
 */
package com.jp.adblock.obfuscated;

import java.util.function.IntUnaryOperator;

public final class ClampDecrementOperator implements IntUnaryOperator {
    @Override // java.util.function.IntUnaryOperator
    public final int applyAsInt(int i) {
        if (i > 0) {
            return i - 1;
        }
        return 0;
    }
}
