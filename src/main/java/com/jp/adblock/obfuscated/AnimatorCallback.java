/*
 * Animator listener whose mode byte picks what happens on a SpinnerAnimator: mode 0 advances the
 * spinner's frame index each time the animation repeats, and mode 1 resets the spinner and tells
 * its tint helper about the drawable when the animation ends.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {
   public final byte mode;
   public final SpinnerAnimator animator;

   public AnimatorCallback(SpinnerAnimator animator, byte mode) {
      this.mode = mode;
      this.animator = animator;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      switch(this.mode) {
      case 1:
         super.onAnimationEnd(animation);
         SpinnerAnimator spinner = this.animator;
         spinner.resetAnimation();
         TintHelper tintHelper = spinner.tintHelper;
         // The tint helper is optional; without one the reset alone happens.
         if (tintHelper != null) {
            tintHelper.onAnimationEnd((ProxyDrawable)spinner.drawable);
         }
         break;
      default:
         super.onAnimationEnd(animation);
      }

   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
      switch(this.mode) {
      case 0:
         super.onAnimationRepeat(animation);
         SpinnerAnimator spinner = this.animator;
         int frameIndex = spinner.frameIndex;
         // The index moves forward by the number of frames and wraps at the stop count: with 4
         // frames, 5 stops and index 3, it becomes (3 + 4) % 5 = 2.
         spinner.frameIndex = (frameIndex + SpinnerAnimator.frames.length) % spinner.config.stops.length;
         break;
      default:
         super.onAnimationRepeat(animation);
      }

   }
}
