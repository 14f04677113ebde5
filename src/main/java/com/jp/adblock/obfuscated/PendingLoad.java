package com.jp.adblock.obfuscated;

/**
 * Immutable holder of a title, icon id, favicon transform and listener.
 */
public final class PendingLoad {
   public final String title;
   public final int iconId;
   public final Transform favicon;
   public final Function2 listener;

   public PendingLoad(String title, int iconId, Transform favicon, Function2 listener) {
      this.title = title;
      this.iconId = iconId;
      this.favicon = favicon;
      this.listener = listener;
   }
}
