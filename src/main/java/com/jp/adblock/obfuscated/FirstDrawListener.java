/*
 * Fires once. On the first draw it sets fired and posts two jobs to the activity's main handler:
 * first removing itself from the root layout's tree, then running the task. Both therefore run
 * after the draw pass, in that order.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewTreeObserver;

import com.oh.bro.pagemedia.PageMediaActivity;

/**
 * Runs a task once, right after the page media screen is first drawn, then stops listening.
 */
public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final PageMediaActivity activity;
    public final Runnable task;
    private boolean fired;

    public FirstDrawListener(PageMediaActivity activity, Runnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onDraw() {
        // Further draws can come before the posted removal runs; the flag keeps the task from
        // being posted again.
        if (fired) {
            return;
        }
        fired = true;
        // A draw listener may not be removed while the tree is drawing, so both steps are posted.
        activity.mainHandler.post(() -> {
            if (activity.rootLayout != null) {
                activity.rootLayout.getViewTreeObserver().removeOnDrawListener(this);
            }
        });
        activity.mainHandler.post(task);
    }
}
