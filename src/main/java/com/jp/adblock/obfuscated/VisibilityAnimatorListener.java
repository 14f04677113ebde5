/*
 * A single listener whose behaviour depends on kind, which the constructor fixes: 0 for a plain
 * View, 1 for a PageProgressDrawer and 2 for a PageLoadProgressBar. For kind 0 the cancelled field
 * is a mode flag supplied by the caller. Kinds 1 and 2 set it on cancel and check it on end.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.bro.view.PageLoadProgressBar;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final byte kind;
    public final Object target;
    public boolean cancelled;

    public VisibilityAnimatorListener(View target, boolean cancelled) {
        this.kind = 0;
        this.cancelled = cancelled;
        this.target = target;
    }

    public VisibilityAnimatorListener(PageProgressDrawer drawer) {
        this.kind = 1;
        this.target = drawer;
        cancelled = false;
    }

    public VisibilityAnimatorListener(PageLoadProgressBar progressBar) {
        this.kind = 2;
        this.target = progressBar;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Kind 0 leaves cancelled unchanged, so its start and end handling depends only on the
        // constructor value.
        switch (kind) {
            case 0:
                super.onAnimationCancel(animation);
                break;
            case 1:
                cancelled = true;
                break;
            default:
                cancelled = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                if (!cancelled) {
                    View view = (View) target;

                    view.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                PageProgressDrawer progressDrawer = (PageProgressDrawer) target;

                // A cancel skips exactly one end: the flag is cleared here so the next run ends
                // normally.
                if (cancelled) {
                    cancelled = false;

                    return;
                }

                // The show/hide animator must yield Float values. An end value of 0 resets the
                // drawer to state 0; any other value sets state 2 and redraws recyclerView.
                if (((Float) progressDrawer.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    progressDrawer.animationState = 0;

                    progressDrawer.setState(0);
                } else {
                    progressDrawer.animationState = 2;

                    progressDrawer.recyclerView.invalidate();
                }
                break;
            default:
                PageLoadProgressBar progressBar = (PageLoadProgressBar) target;

                // Kind 2 never clears the flag, so after one cancel every later end also skips the
                // fade.
                if (!cancelled) {
                    progressBar.animate().alpha(0.0f).setDuration(220L).withEndAction(new UiTask(progressBar, (byte) 5));
                }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0:
                if (cancelled) {
                    View view = (View) target;

                    view.setVisibility(View.VISIBLE);
                }
                break;
            default:
                super.onAnimationStart(animation);
        }
    }
}
