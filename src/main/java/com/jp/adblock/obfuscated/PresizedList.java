/*
 * ArrayList built with a given starting capacity; hasNegativeSize reports whether size() is below
 * zero.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class PresizedList extends ArrayList {
   public final boolean hasNegativeSize() {
      boolean negative;
      if (this.size() < 0) {
         negative = true;
      } else {
         negative = false;
      }

      return negative;
   }

   public PresizedList(int capacity) {
      super(capacity);
   }
}
