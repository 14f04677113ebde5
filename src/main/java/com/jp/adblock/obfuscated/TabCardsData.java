/*
 * Holds a list of tabs and a line number as one list item, with equality and hashing based on both
 * fields.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public final class TabCardsData implements ListItem {
   public final int line;
   public final List tabs;

   public TabCardsData(int line, List tabs) {
      this.tabs = tabs;
      this.line = line;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof TabCardsData)) {
         return false;
      } else {
         TabCardsData data = (TabCardsData)other;
         // The tab lists are compared first, and the line matters only when the lists are equal.
         return !ObjectUtils.areEqual(this.tabs, data.tabs)?false:this.line == data.line;
      }
   }

   @Override
   public final String getId() {
      // The id comes from TextHelpers.concat applied to the line and the text "tab-cards:".
      return TextHelpers.concat(this.line, "tab-cards:");
   }

   @Override
   public final int hashCode() {
      int tabsHash = this.tabs.hashCode();
      return Integer.hashCode(this.line) + tabsHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TabCards(tabs=");
      builder.append(this.tabs);
      builder.append(", line=");
      builder.append(this.line);
      builder.append(')');
      return builder.toString();
   }
}
