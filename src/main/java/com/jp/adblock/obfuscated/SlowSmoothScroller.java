/*
 * A RecyclerView smooth scroller that scrolls more slowly by raising the time spent per pixel.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
   public SlowSmoothScroller(Context context) {
      super(context);
   }

   @Override
   public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
      // Milliseconds per pixel: at 400 dpi this gives 100 / 400 = 0.25 ms, four times the
      // library's default of 25 / 400.
      return 100.0F / (float)metrics.densityDpi;
   }
}
