/*
 * Holds a View together with six mutable int fields for layout position and offsets, each starting
 * at 0.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class ViewOffsets {
   public int layoutLeft;
   public int layoutTop;
   public int offsetLeft;
   public int offsetTop;
   public int tempLeftRightOffset;
   public int tempTopBottomOffset;
   public final View view;

   public ViewOffsets(View view) {
      this.view = view;
   }
}
