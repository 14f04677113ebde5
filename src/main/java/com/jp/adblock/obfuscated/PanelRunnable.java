/*
 * Runs one deferred step on the library panel, chosen by kind in run(). fitTitle adds up the room
 * the toolbar's other visible children take and hides the title when it would not fit.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted step of the library panel, picked by kind: 0 and 5 close the panel once it has been
 * swiped away (from the list or from the empty view), 3 expands the app bar so the search field
 * that search mode just showed is in view, 2 and 4 fit the title to the room the panel (2) or
 * its toolbar (4) leaves once laid out.
 */
public final class PanelRunnable implements Runnable {
    public final byte kind;
    public final BookmarkHistoryDownloadPanel panel;

    public PanelRunnable(BookmarkHistoryDownloadPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 5:
                // The swipe has already moved the panel out, so it closes without animation.
                this.panel.sheetBehavior.dismiss(false);
                return;
            case 3: {
                // Offset 0 is the fully expanded app bar.
                Object behavior = this.panel.appBar.getBehavior();
                // Any other behaviour is left alone, and the search field still gets focus.
                if (behavior instanceof OffsetBehavior) {
                    ((OffsetBehavior) behavior).setTopAndBottomOffset(0);
                }
                this.panel.searchField.requestFocus();
                return;
            }
            case 2:
                // Kind 2 measures the room against the panel container's width, kind 4 against the
                // toolbar's own width.
                fitTitle(this.panel.container.getWidth());
                return;
            case 4:
                fitTitle(this.panel.toolbar.getWidth());
                return;
            default:
                return;
        }
    }

    /**
     * Shows the section title only when it fits beside the toolbar's other visible views within
     * width; a width of 0 (not laid out yet) leaves it as it is.
     */
    private void fitTitle(int width) {
        // A toolbar that is not a ViewGroup has no children to add up, so the title is left as it
        // is.
        if (width <= 0 || !(this.panel.toolbar instanceof ViewGroup)) {
            return;
        }
        ViewGroup toolbar = (ViewGroup) this.panel.toolbar;
        View title = this.panel.titleView;
        // used adds the padding and the widths of visible siblings. E.g. padding 32 and two 96 px
        // buttons make 224, so on a 360 px toolbar a title measured at 120 shows (344 ≤ 360).
        int used = toolbar.getPaddingLeft() + toolbar.getPaddingRight();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // GONE children take no room; INVISIBLE ones still do, so they are counted.
            if (child != title && child.getVisibility() != View.GONE) {
                used += child.getWidth();
            }
        }
        // An UNSPECIFIED spec lets the title report its natural width.
        title.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        title.setVisibility(used + title.getMeasuredWidth() <= width ? View.VISIBLE : View.GONE);
    }
}
