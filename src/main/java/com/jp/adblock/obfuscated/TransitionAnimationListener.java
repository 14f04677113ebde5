/*
 * Links an animation on a DialogLayout to its background and system bars. At the start, if the
 * dialog's closeOnTouch flag is set, the background crossfades over the animation's duration and
 * the container's system bars are dimmed from the activity's status bar color. At the end, the
 * dialog's onHideListener, if any, receives the dialog.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.jp.commons.MyScreen;

public final class TransitionAnimationListener implements Animation.AnimationListener {
    public final DialogLayout target;
    public final Animation animation;
    public final FrameLayout container;

    public TransitionAnimationListener(DialogLayout customDialog, Animation animation,
                                       FrameLayout frameLayout) {
        this.target = customDialog;
        this.animation = animation;
        this.container = frameLayout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // getClass only forces a NullPointerException for a null animation, as in each callback
        // here.
        animation.getClass();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        animation.getClass();
        if (this.target.closeOnTouch) {
            Drawable background = this.target.getBackground();
            // The background must be a non-null TransitionDrawable, or the null check or the cast
            // throws.
            background.getClass();
            ((TransitionDrawable)background).startTransition(
                (int)this.animation.getDuration());
            int statusBarColor = this.target.activity.getStatusBarColor();
            MyScreen.dimSystemBarsColor(this.container, statusBarColor);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        animation.getClass();
        ResultCallback4 onHideListener = this.target.onHideListener;
        if (onHideListener != null) {
            onHideListener.onResult(this.target);
        }
    }
}
