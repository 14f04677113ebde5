/*
 * Applies the same two changes as the grid version to a LinearLayoutManager built from a Context
 * alone, which is vertical and not reversed. Predictive animations are off, and an
 * IndexOutOfBoundsException during k0 is logged and swallowed.
 */
package com.jp.commons.view.recyclerView;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager without predictive item animations. A layout pass that meets an adapter
 * changed under it ("inconsistency detected") is logged and skipped instead of crashing.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /** Lays out the children (onLayoutChildren). */
    @Override
    public void k0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.k0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("NpaLinearLayoutManager", "Layout skipped: adapter changed during layout", e);
        }
    }
}
