/*
 * Function1 callback that finishes or starts a tab switcher transition on a TabSwitcherAnimator.
 * The hide path marks the sheet HIDDEN, makes its view gone, and resets view and snapshot alpha.
 * It then drops the snapshot and pending animator, settles the progress view, and runs a pending
 * end callback once. The Boolean argument only matters on the hide path, where it chooses between
 * fading out the visible progress view and resetting it at once.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.animation.PathInterpolator;

import com.oh.bro.globals.tab.TabSwitcherFrame;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that receives a Boolean. Mode 0 finishes hiding the tab switcher and any other mode
 * shows it. The result is always Unit.INSTANCE.
 */
public final class VisibilityTransition implements Function1 {
    public final byte mode;
    public final TabSwitcherAnimator host;

    public VisibilityTransition(TabSwitcherAnimator tabSwitcherAnimator, byte b) {
        this.mode = b;
        this.host = tabSwitcherAnimator;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, because it is unboxed before the mode is
        // checked.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        TabSwitcherAnimator tabSwitcherAnimator;
        View view;
        TabSwitcherFrame tabSwitcherFrame;
        switch (this.mode) {
            case (byte) 0:
                tabSwitcherAnimator = this.host;
                tabSwitcherAnimator.getClass();
                // The status is set to HIDDEN before the views are reset.
                tabSwitcherAnimator.status = SheetStatus.HIDDEN;
                view = tabSwitcherAnimator.view;
                // Visibility 8 is View.GONE.
                view.setVisibility(8);
                view = tabSwitcherAnimator.view;
                tabSwitcherFrame = view instanceof TabSwitcherFrame ? (TabSwitcherFrame) view : null;
                if (tabSwitcherFrame != null) {
                    tabSwitcherFrame.setPassesTouches(false);
                }
                // Alpha is restored to 1 so the next showing starts fully opaque.
                view.setAlpha(1.0f);
                view = tabSwitcherAnimator.snapshot;
                if (view != null) {
                    view.setAlpha(1.0f);
                }
                // Clearing these references ends this transition's hold on the snapshot and
                // animator.
                tabSwitcherAnimator.snapshot = null;
                tabSwitcherAnimator.pendingAnimator = null;
                ProgressRevealView progressRevealView = tabSwitcherAnimator.progressView;
                if (progressRevealView != null) {
                    // Visibility 0 is View.VISIBLE. A visible progress view fades to alpha 0 over
                    // 120 ms only when the argument is true, and then a TimeoutTask with mode 22
                    // runs. Otherwise it is reset at once.
                    if (!booleanValue || progressRevealView.getVisibility() != 0) {
                        TabSwitcherAnimator.resetProgressView(progressRevealView);
                    } else {
                        progressRevealView.animate().alpha(0.0f).setDuration(120L).withEndAction(new TimeoutTask(tabSwitcherAnimator, progressRevealView, (byte) 22)).start();
                    }
                }
                Runnable runnable = tabSwitcherAnimator.endCallback;
                if (runnable != null) {
                    // The field is cleared before the callback runs, so it fires once, and a
                    // callback it sets again stays stored.
                    tabSwitcherAnimator.endCallback = null;
                    runnable.run();
                    break;
                }
                break;
            default:
                PathInterpolator interpolator = TabSwitcherAnimator.interpolator;
                tabSwitcherAnimator = this.host;
                // Showing ignores the Boolean argument.
                tabSwitcherAnimator.showSwitcher();
                break;
        }
        return Unit.INSTANCE;
    }
}
