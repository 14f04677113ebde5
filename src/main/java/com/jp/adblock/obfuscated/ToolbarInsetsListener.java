/*
 * Moves the pull-to-refresh spinner's start and end offsets by the change in the top system inset
 * each time insets arrive. appliedTop remembers how much was already added, so the offsets always
 * equal their base values plus the current inset.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets listener of the main tab container: keeps the pull-to-refresh spinner's path
 * below the status bar by moving its start and end offsets by the top inset.
 */
public final class ToolbarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final SwipeAction swipeAction;
    /**
     * The top inset already added to the offsets; it starts at 0.
     */
    private int appliedTop;

    public ToolbarInsetsListener(SwipeAction swipeAction) {
        this.swipeAction = swipeAction;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int top = insets.getSystemWindowInsetTop();
        if (top != this.appliedTop) {
            SwipeAction action = this.swipeAction;
            // Only the difference is added: an inset going from 0 to 72 shifts the offsets by 72,
            // and a later 48 shifts them by -24.
            int shift = top - this.appliedTop;
            this.appliedTop = top;
            action.startOffset += shift;
            action.endOffset += shift;
            // While a refresh runs, the spinner is left where it is; otherwise it is put back at
            // the new offsets.
            if (!action.refreshing) {
                action.resetSpinner();
            }
        }
        // The insets are passed on to the view's own handling, and its result is returned.
        return view.onApplyWindowInsets(insets);
    }
}
