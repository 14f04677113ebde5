/*
 * Immutable holder pairing a title and icon id with a favicon function and a two-argument
 * listener; it has no behavior of its own.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PendingLoad {
   public final String title;
   public final int iconId;
   public final Function1 favicon;
   public final Function2 listener;

   public PendingLoad(String title, int iconId, Function1 favicon, Function2 listener) {
      this.title = title;
      this.iconId = iconId;
      this.favicon = favicon;
      this.listener = listener;
   }
}
