/*
 * Lays out children like a LinearLayout but reports vertical scrollability from its first child
 * only, so the panel counts as scrollable exactly when that child is visible and can scroll.
 */
package com.oh.bro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public final class ScrollerPanel extends LinearLayout {

    public ScrollerPanel(Context context) {
        this(context, null, 6, 0);
    }

    public ScrollerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    public ScrollerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Applies the default arguments selected by the bit mask.
    public ScrollerPanel(Context context, AttributeSet attrs, int defaultsMask, int unused) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        // With no children, or a first child that is not visible, the panel reports it cannot
        // scroll either way.
        View v = this.getChildAt(0);
        boolean canScroll;
        if (v == null) {
            canScroll = false;
        } else {
            canScroll = v.getVisibility() == View.VISIBLE && v.canScrollVertically(direction);
        }
        return canScroll;
    }
}
