/*
 * Exposes a shared empty long array, built in a static initializer that first sizes and fills a
 * word table from BitSetUtils for zero bits, then leaves it unused.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

public abstract class LongBitSet {
   public static final long[] EMPTY_LONGS;

   static {
      long[] words = BitSetUtils.EMPTY_GROUP;
      int bitCount = BitSetUtils.capacityFor(0);
      int capacity;
      // A bit count of zero keeps capacity at 0, and then the shared EMPTY_GROUP array is written
      // at index 0 below.
      if(bitCount > 0) {
         capacity = Math.max(7, BitSetUtils.normalizeCapacity(bitCount));
      } else {
         capacity = 0;
      }

      if(capacity != 0) {
         // Rounds up to whole words: with capacity 7, (7 + 15) & -8 is 16, shifted right by 3
         // gives 2 words.
         int length = (capacity + 15 & -8) >> 3;
         words = new long[length];
         Arrays.fill(words, 0, length, -9187201950435737472L);
      }

      // Sets the byte at the capacity position to 0xFF.
      int index = capacity >> 3;
      // With capacity 7, index is 0 and shift is 56, the top byte of the first word.
      int shift = (capacity & 7) << 3;
      long word = words[index];
      long mask = 255L << shift;
      words[index] = word & ~mask | mask;
      long[] unused = new long[capacity];
      EMPTY_LONGS = new long[0];
   }
}
