/*
 * Caps the height a FrameLayout is measured with: onMeasure rewrites the parent's height spec
 * through capHeight before normal measuring, and setMaxHeight triggers a new layout only when the
 * cap changes.
 */
package com.oh.bro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** FrameLayout that never grows taller than its max height (no limit until one is set). */
public class MaxHeightFrameLayout extends FrameLayout {
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightFrameLayout(Context context) {
        super(context);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, capHeight(heightMeasureSpec, this.maxHeight));
    }

    /** Caps a height measure spec at the max height, keeping an exact spec's mode. */
    static int capHeight(int heightMeasureSpec, int maxHeight) {
        // Integer.MAX_VALUE means no cap, and the spec is passed on unchanged.
        if (maxHeight == Integer.MAX_VALUE) {
            return heightMeasureSpec;
        }
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // A negative max height is treated as 0.
        int cap = Math.max(0, maxHeight);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            // An UNSPECIFIED spec has no size to shrink, so it becomes AT_MOST the cap; for
            // example, cap 300 gives AT_MOST 300.
            return View.MeasureSpec.makeMeasureSpec(cap, View.MeasureSpec.AT_MOST);
        }
        // EXACTLY 500 with cap 300 becomes EXACTLY 300, while AT_MOST 200 with cap 300 stays
        // AT_MOST 200.
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, cap), mode);
    }
}
