/*
 * An ItemTouchHelper callback that reports the drag directions given at construction and, by
 * default, the swipe directions given there too.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeDirectionCallback extends ItemTouchHelper.Callback {
    public final byte swipeFlags;
    public final byte dragFlags;

    public SwipeDirectionCallback(int dragDirs, int swipeDirs) {
        // Each mask is stored in a byte, so only its low eight bits are kept; ItemTouchHelper's UP
        // through END flags all fit within them.
        this.swipeFlags = (byte) swipeDirs;
        this.dragFlags = (byte) dragDirs;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(this.dragFlags, getSwipeFlags(recyclerView, viewHolder));
    }

    /**
     * Subclasses can override this to choose swipe directions for each item.
     */
    public int getSwipeFlags(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        return this.swipeFlags;
    }
}
