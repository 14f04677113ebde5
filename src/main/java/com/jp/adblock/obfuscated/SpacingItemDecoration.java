/*
 * Adds horizontal gaps to single-span items of a grid RecyclerView, computed from each item's span
 * index. Items with other layout params, a span size other than 1, or a negative span index get no
 * offsets.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.getClass();
        state.getClass();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        GridLayoutManager.LayoutParams spanLayoutParams = layoutParams instanceof GridLayoutManager.LayoutParams ? (GridLayoutManager.LayoutParams) layoutParams : null;
        if (spanLayoutParams == null) {
            return;
        }
        int spanSize = spanLayoutParams.getSpanSize();
        if (spanSize != 1) {
            return;
        }
        int spanIndex = spanLayoutParams.getSpanIndex();
        if (spanIndex < 0) {
            return;
        }
        int spacing = this.spacing;
        // Integer arithmetic: with spacing 8, span index 1 gives start 4 and end 0, and span index
        // 2 gives start 0 and end 4.
        int start = ((4 - (spanIndex << 1)) * spacing) / 4;
        int end = ((spacing << 1) / 4) - start;
        // In a right-to-left layout the start and end amounts swap sides.
        if (recyclerView.getLayoutDirection() == 1) {
            rect.set(end, 0, start, 0);
        } else {
            rect.set(start, 0, end, 0);
        }
    }
}
