package com.jp.adblock.obfuscated;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollUtils {
   /**
    * Only linkage errors are swallowed; other exceptions from the call still propagate.
    */
   public static void setFrameVelocity(NestedScrollView view, float velocity) {
      try {
         view.setFrameContentVelocity(velocity);
      } catch (LinkageError e) {
         // The method may be missing from the NestedScrollView available at runtime.
      }

   }
}
