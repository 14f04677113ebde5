/*
 * Holds a merged navigation history list and the index of the current entry, and checks on
 * construction that the two agree. Equality, hashing and the string form all use both fields.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import kotlin.collections.EmptyList;

public final class NavigationHistory {

   public final List mergedHistory;
   public final int currentIndex;

   /**
    * The empty history, the only valid state with index -1.
    */
   public NavigationHistory() {
      this(-1, EmptyList.INSTANCE);
   }

   public NavigationHistory(int currentIndex, List mergedHistory) {
      this.mergedHistory = mergedHistory;
      this.currentIndex = currentIndex;
      // An empty list needs index -1, and a non-empty list needs an index from 0 to size - 1. A
      // list of 3 with index 3, an empty list with index 0 and a non-empty list with index -1 all
      // throw.
      if (!this.mergedHistory.isEmpty() || currentIndex != -1) {
         if (!this.mergedHistory.isEmpty()) {
            int size = this.mergedHistory.size();
            if (currentIndex >= 0 && currentIndex < size) {
               return;
            }
         }

         StringBuilder message = new StringBuilder();
         message = message.append("Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '");
         message.append(currentIndex).append("', bounds = '").append(CollectionUtils2.toDisplayString(mergedHistory)).append("'.");
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         Class otherClass = other.getClass();
         // Equality requires the exact class, so subclasses never equal a NavigationHistory.
         if (NavigationHistory.class != otherClass) {
            return false;
         } else {
            NavigationHistory history = (NavigationHistory) other;
            if (this.currentIndex != history.currentIndex) {
               return false;
            } else if (!ObjectUtils.equals(this.mergedHistory, history.mergedHistory)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   @Override
   public int hashCode() {
      // Built from the same two fields equals compares, so equal histories hash alike.
      return this.mergedHistory.hashCode() + this.currentIndex * 31;
   }

   @Override
   public String toString() {
      return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
   }
}
