/*
 * Gives an ImageFilterView a rounded-rectangle outline over its full width and height. Label 0
 * sets the radius to the shorter side times l divided by 2, so a 200×100 view with l of 0.5 gets
 * 100 × 0.5 / 2 = 25. Any other label uses m directly as the radius.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundOutlineProvider extends ViewOutlineProvider {
   public final byte label;
   public final ImageFilterView view;

   public RoundOutlineProvider(ImageFilterView view, byte label) {
      super();
      this.label = label;
      this.view = view;
   }

   @Override
   public final void getOutline(View outlineView, Outline outline) {
      byte label = this.label;
      ImageFilterView view = this.view;
      switch (label) {
         case 0:
            int w = view.getWidth();
            int h = view.getHeight();
            outline.setRoundRect(0, 0, w, h, (float)Math.min(w, h) * view.l / 2.0F);
            break;
         default:
            float r = view.m;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
      }
   }
}
