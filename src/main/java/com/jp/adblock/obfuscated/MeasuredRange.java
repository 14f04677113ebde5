/*
 * Plain mutable holder for a duration, a min/max pair and two strings.
 */
package com.jp.adblock.obfuscated;

public final class MeasuredRange {
   public long durationMillis;
   public double minValue;
   public double maxValue;
   public String label;
   public String source;
}
