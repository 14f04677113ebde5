/*
 * Steps an app bar fling once per frame. Each run asks the behavior's scroller for the next
 * offset, moves the header there, and reposts itself with postOnAnimation. On the first run where
 * computeScrollOffset returns false, the closing calls on the bar and its base behavior run once,
 * and nothing is reposted.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/** Moves a flung app bar one frame at a time until its scroller stops, then lets it settle. */
public final class FlingRunnable implements Runnable {
    public final AppBarDragBehavior behavior;
    public final CoordinatorLayout parent;
    public final View layout;

    public FlingRunnable(AppBarDragBehavior behavior, CoordinatorLayout parent, View layout) {
        this.behavior = behavior;
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public final void run() {
        AppBarDragBehavior behavior = this.behavior;
        // A missing layout or scroller ends the loop quietly, because nothing is reposted.
        if (this.layout == null || behavior.scroller == null) {
            return;
        }
        if (behavior.scroller.computeScrollOffset()) {
            behavior.setHeaderOffset(this.parent, this.layout, behavior.scroller.getCurrY());
            this.layout.postOnAnimation(this);
            return;
        }
        // These casts hold only when the behavior is an AppBarLayout.BaseBehavior and the layout
        // is an AppBarLayout; otherwise ClassCastException.
        AppBarLayout appBarLayout = (AppBarLayout) this.layout;
        AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
        baseBehavior.F(this.parent, appBarLayout);
        if (appBarLayout.o) {
            appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.C(this.parent)));
        }
    }
}
