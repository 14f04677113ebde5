/*
 * Applies each ValueAnimator frame to one target, and the type byte picks how the animated value
 * is cast and where it goes. A progress float goes to a drawable held by a BottomSheetBehavior. An
 * int becomes a CollapsingToolbarLayout scrim alpha. A float scaled to 0–255 sets the alpha of two
 * page layers. An int scrolls a TabLayout horizontally, and every other type scales a TextView.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final Object target;
   public final byte type;

   public AnimatedViewUpdater(Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The target must be of the class its case casts to, or the cast throws ClassCastException
      // on the first frame.
      switch(this.type) {
         case 0:
            float progress = ((Float)animator.getAnimatedValue()).floatValue();
            BadgeShapeDrawable drawable = ((BottomSheetBehavior)this.target).m;
            // The drawable may be null, and that frame is then dropped rather than failing.
            if(drawable != null) {
               drawable.setProgress(progress);
            }
            break;
         case 1:
            ((CollapsingToolbarLayout)this.target).setScrimAlpha(((Integer)animator.getAnimatedValue()).intValue());
            break;
         case 2:
            // The float is multiplied by 255 and truncated, so 0.5 gives 127 and 1.0 gives 255.
            // Both layers get the same alpha, and the RecyclerView is invalidated so they redraw.
            int alpha = (int)(((Float)animator.getAnimatedValue()).floatValue() * 255.0F);
            PageProgressDrawer drawer = (PageProgressDrawer)this.target;
            drawer.primaryLayer.setAlpha(alpha);
            drawer.secondaryLayer.setAlpha(alpha);
            drawer.recyclerView.invalidate();
            break;
         case 4:
            ((TabLayout)this.target).scrollTo(((Integer)animator.getAnimatedValue()).intValue(), 0);
            break;
         default:
            // Types 3, 5 and every type above scale the TextView equally on both axes.
            float scale = ((Float)animator.getAnimatedValue()).floatValue();
            TextView textView = (TextView)this.target;
            textView.setScaleX(scale);
            textView.setScaleY(scale);
      }

   }
}
