/*
 * Subclasses GridLayoutManager to change two behaviours. Predictive item animations are turned
 * off. The layout pass k0 is wrapped, so an IndexOutOfBoundsException from the superclass is
 * logged as a warning and swallowed, and the children stay as the aborted pass left them.
 */
package com.jp.commons.view.recyclerView;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager without predictive item animations. A layout pass that meets an adapter
 * changed under it ("inconsistency detected") is logged and skipped instead of crashing.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation) {
        // The three-argument form always lays out in the normal, non-reversed direction.
        super(context, spanCount, orientation, false);
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive animations need.
     */
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /** Lays out the children (onLayoutChildren). */
    @Override
    public void k0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.k0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("NpaGridLayoutManager", "Layout skipped: adapter changed during layout", e);
        }
    }
}
