/*
 * Immutable pair of long values, start and end, with no ordering check.
 */
package com.jp.adblock.obfuscated;

public final class LongRange {
  public final long start;
  public final long end;
  public LongRange(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
