/*
 * Forwards ItemTouchHelper's callbacks to one DragSwipeCallback, so the adapter decides which
 * moves are allowed, whether a long press starts a drag, and how a moving row is drawn. The only
 * logic added here is drag-state reporting. The adapter gets onDragStateChanged(holder, true) when
 * a drag starts and false when a swipe starts. It gets false again from clearView when the gesture
 * ends, always before the adapter's own clearView.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Touch helper callback that hands every drag and swipe decision to a DragSwipeCallback adapter. */
public final class DragSwipeTouchCallback extends ItemTouchHelper.Callback {
    public final DragSwipeCallback adapter;

    public DragSwipeTouchCallback(DragSwipeCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return this.adapter.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return this.adapter.onMove(recyclerView, viewHolder, target);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.adapter.isLongPressDragEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A holder is given when a drag or swipe starts; the idle state has none
        if (viewHolder != null) {
            this.adapter.onDragStateChanged(viewHolder, actionState == ItemTouchHelper.ACTION_STATE_DRAG);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Reported before the adapter's clearView, so by the time that runs the row is already
        // marked as no longer dragged.
        this.adapter.onDragStateChanged(viewHolder, false);
        this.adapter.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
            float dY, int actionState, boolean isCurrentlyActive) {
        this.adapter.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
