/*
 * Animation listener whose kind decides what a loader does at the start and end of an animation.
 * Kinds 0 and 1 fade a view in: they make it visible at the start and reset its alpha at the end.
 * Any other kind hides the view at the end, dismisses its popup or refreshes insets, and finishes
 * the transition. Every end branch removes itself from the animator and clears the stored animator
 * field.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.PopupWindow;

public final class VisibilityAnimatorListener2 extends Coroutines {
    public final byte kind;
    /**
     * An AnimationHolder for kind 0, a PageLoader for kind 1, and otherwise a holder whose value
     * is a PageLoader; any other type fails with ClassCastException.
     */
    public final Object owner;

    public VisibilityAnimatorListener2(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                PageLoader pageLoader = ((AnimationHolder) this.owner).state;
                pageLoader.view.setAlpha(1.0f);
                pageLoader.animator.setListener(null);
                pageLoader.animator = null;
                return;
            case 1:
                PageLoader pageLoader2 = (PageLoader) this.owner;
                pageLoader2.view.setAlpha(1.0f);
                pageLoader2.animator.setListener(null);
                pageLoader2.animator = null;
                return;
            default:
                PageLoader pageLoader3 = (PageLoader) ((ActionModeOwner) this.owner).value;
                // 8 is View.GONE.
                pageLoader3.view.setVisibility(8);
                PopupWindow popupWindow = pageLoader3.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (pageLoader3.view.getParent() instanceof View) {
                    ((View) pageLoader3.view.getParent()).requestApplyInsets();
                }
                pageLoader3.view.finishTransition();
                pageLoader3.animator.setListener(null);
                pageLoader3.animator = null;
                // The anchor view reapplies insets whether or not there was a popup.
                pageLoader3.anchorView.requestApplyInsets();
                return;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (this.kind) {
            // Kind 0 makes the held loader's view visible; 0 is View.VISIBLE.
            case 0:
                ((AnimationHolder) this.owner).state.view.setVisibility(0);
                return;
            case 1:
                PageLoader pageLoader = (PageLoader) this.owner;
                // After showing the view, its parent, if it is a View, is asked to reapply insets.
                pageLoader.view.setVisibility(0);
                if (pageLoader.view.getParent() instanceof View) {
                    ((View) pageLoader.view.getParent()).requestApplyInsets();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
