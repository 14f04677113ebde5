/*
 * RecyclerView whose measured height is capped in px by the shared MaxHeightFrameLayout.capHeight,
 * so both views cap heights the same way, and a changed cap requests a new layout.
 */
package com.oh.bro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView that never grows taller than its max height in px (no limit until one is set). */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeightPx = Integer.MAX_VALUE;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxHeightPx() {
        return this.maxHeightPx;
    }

    public void setMaxHeightPx(int maxHeightPx) {
        // An unchanged value skips requestLayout.
        if (this.maxHeightPx != maxHeightPx) {
            this.maxHeightPx = maxHeightPx;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // capHeight returns the spec unchanged while no cap is set (Integer.MAX_VALUE).
        super.onMeasure(widthSpec, MaxHeightFrameLayout.capHeight(heightSpec, this.maxHeightPx));
    }
}
