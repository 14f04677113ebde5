/*
 * Finishes removing a DialogLayout from its anchor once its hide animation ends, or as soon as the
 * animation starts when animate is false. Both paths go through finish, which the finished flag
 * makes run once: with animate false, onAnimationStart finishes, and the finish that
 * onAnimationEnd posts later returns at once.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Ends a dialog's dismissal when its hide animation is over: takes it off the anchor and tells
 * its dismiss listener. Without animate the dialog goes at once, as the animation starts.
 */
public final class DismissAnimationListener implements Animation.AnimationListener {
    public final DialogLayout dialog;
    public final boolean animate;
    public final FrameLayout anchor;
    public boolean finished;

    public DismissAnimationListener(DialogLayout dialog, boolean animate, FrameLayout anchor) {
        this.dialog = dialog;
        this.animate = animate;
        this.anchor = anchor;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (!this.animate) {
            finish();
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removing a view while its parent draws the animation's last frame is not allowed
        this.anchor.post(this::finish);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Clears the content view's animation before the removal, and calls the dismiss listener last,
     * once the dialog is out of the anchor.
     */
    public final void finish() {
        if (this.finished) {
            return;
        }
        // Set before any other work, so a second call, such as the posted one from onAnimationEnd,
        // does nothing.
        this.finished = true;
        DialogLayout dialog = this.dialog;
        dialog.contentView.clearAnimation();
        this.anchor.removeView(dialog);
        DialogDismissListener listener = dialog.onDismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
