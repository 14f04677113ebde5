/*
 * Runnable carrying a TabManager, a TabModel and a type byte; running it hands the model to the
 * manager's refreshIfNeeded.
 */
package com.jp.adblock.obfuscated;

public final class TypedRunnable implements Runnable {
   public final byte type;
   public final TabManager tabManager;
   public final TabModel item;

   public TypedRunnable(TabManager tabManager, TabModel item, byte type) {
      this.type = type;
      this.tabManager = tabManager;
      this.item = item;
   }

   @Override
   public final void run() {
      byte type = this.type;
      TabModel item = this.item;
      TabManager tabManager = this.tabManager;
      // Every type value, including ones outside 0 to 3, ends in the same refreshIfNeeded(item)
      // call, so type does not change what runs.
      switch (type) {
      case 0:
         tabManager.refreshIfNeeded(item);
         return;
      case 1:
         tabManager.refreshIfNeeded(item);
         return;
      case 2:
         tabManager.refreshIfNeeded(item);
         return;
      case 3:
         tabManager.refreshIfNeeded(item);
         return;
      default:
         tabManager.refreshIfNeeded(item);
         return;
      }
   }
}
