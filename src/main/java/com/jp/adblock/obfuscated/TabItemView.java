/*
 * Measures the area that a tab item's visible children cover, in this view's coordinates, so an
 * indicator can match the content instead of the whole item.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The view of one tab in a tab row: its icon, text or custom view laid out side by side. The tab
 * indicator can be sized to the content rather than to the whole tab.
 */
public class TabItemView extends LinearLayout {
    public TabItemView(Context context) {
        super(context);
    }

    /** Width spanned by the visible children, or 0 when none is visible. */
    public int getContentWidth() {
        boolean found = false;
        int left = 0;
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Both INVISIBLE and GONE children are skipped, so a hidden icon does not widen the
            // span.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The first visible child sets both edges, so the starting zeros never enter min or
            // max. For visible children spanning 10–40 and 50–90, the width is 90 − 10 = 80.
            left = found ? Math.min(left, child.getLeft()) : child.getLeft();
            right = found ? Math.max(right, child.getRight()) : child.getRight();
            found = true;
        }
        // The edges come from the last layout, so children that have not been laid out yet count
        // as zero width.
        return right - left;
    }

    /** Height spanned by the visible children, or 0 when none is visible. */
    public int getContentHeight() {
        boolean found = false;
        int top = 0;
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // This works the same way as the width, using the top and bottom edges.
            top = found ? Math.min(top, child.getTop()) : child.getTop();
            bottom = found ? Math.max(bottom, child.getBottom()) : child.getBottom();
            found = true;
        }
        return bottom - top;
    }
}
