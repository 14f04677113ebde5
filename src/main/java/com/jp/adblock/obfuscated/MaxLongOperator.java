/*
 * Clamps a long from below: with floor 5, applyAsLong(3) gives 5 and applyAsLong(8) gives 8.
 */
package com.jp.adblock.obfuscated;

import java.util.function.LongUnaryOperator;

public final class MaxLongOperator implements LongUnaryOperator {
  public final long floor;

  @Override
  public final long applyAsLong(final long operand) {
    return Math.max(operand, this.floor);
  }

  public MaxLongOperator(final long floor) {
    this.floor = floor;
  }
}
