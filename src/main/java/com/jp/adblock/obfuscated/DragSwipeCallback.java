package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Adapter base that enables dragging and swiping an item in a {@link RecyclerView}
 * through a drag helper attached to each RecyclerView.
 */
public abstract class DragSwipeCallback extends RecyclerView.Adapter {

    // --- DragSwipeCallback Interface Methods ------------------------------------------------

    /**
     * Called when the drag state of an item in the recyclerview has changed.
     * @param viewHolder the current viewHolder
     * @param isDragging whether is in the dragging state or not
     */
    public void onDragStateChanged(RecyclerView.ViewHolder viewHolder, boolean isDragging) {
    }

    /**
     * When the adapter is attached to a recyclerview, attach a drag helper to it.
     *
     * @param recyclerView the recyclerview the adapter is attached to.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.getClass();

        DragSwipeTouchCallback touchCallback = new DragSwipeTouchCallback(this);
        ItemTouchHelper ith = new ItemTouchHelper(touchCallback);
        ith.attachToRecyclerView(recyclerView);

        recyclerViewItemTouchHelperHashMap.put(recyclerView, ith);
    }

    /**
     * When the adapter is detached from the recyclerview,
     * remove the drag helper associated with the recyclerview.
     *
     * @param recyclerView the recyclerview the adapter is no longer attached to.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.getClass();

        Context context = recyclerView.getContext();
        context.getClass();

        ItemTouchHelper ith = recyclerViewItemTouchHelperHashMap.get(recyclerView);

        // Move the helper over to an empty RecyclerView.
        if(ith != null) {
            try {
                ith.attachToRecyclerView(new RecyclerView(context));

            } catch (Exception ignored) { }
        }

        recyclerViewItemTouchHelperHashMap.remove(recyclerView);
    }

    /**
     * Defines the range of motions allowing dragging and swiping for each View.
     *
     * @param recyclerView The RecyclerView to which the drag helper is attached to.
     * @param viewHolder   The ViewHolder for which the movement information is necessary.
     * @return flags specifying which movements are allowed on this ViewHolder.
     */
    public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);


    // --- Actions on drag events ------------------------------------------------

    /**
     * Called when the dragged item should move from its old position to the new position.
     *
     * @param recyclerView The RecyclerView to which the drag helper is attached to.
     * @param viewHolder   The ViewHolder which is being dragged by the user.
     * @param target       The ViewHolder over which the currently active item is being
     *                     dragged.
     * @return True if the {@code viewHolder} has been moved to the adapter position of
     * {@code target}.
     */
    public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);


    /**
     * @param recyclerView The RecyclerView that the drag helper is attached to.
     * @param viewHolder   The View that is being drawn.
     * @param dX           The amount of horizontal displacement caused by user's action
     * @param dY           The amount of vertical displacement caused by user's action
     * @param actionState  The type of interaction on the View.
     * @param isCurrentlyActive True if this view is currently being controlled by the user
     */
    public abstract void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                     float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Called when the active item has been released or its animation has completed,
     * so that any View state can be reset.
     *
     * @param recyclerView The RecyclerView that is controlled by the drag helper.
     * @param viewHolder   The ViewHolder that has been released from interaction.
     */
    public abstract void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    // --- Generic ------------------------------------------------

    /**
     * Returns the current number of items being shown in the recyclerview.
     *
     * @return The number of items in the recyclerview.
     */
    @Override
    public abstract int getItemCount();

    /**
     * Used to bind the recyclerview item with the adapter.
     *
     * @param viewHolder the recyclerview item popping in
     * @param position   the index of the recyclerview item popping in
     */
    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * Used for building the ViewHolder for a recyclerview item.
     *
     * @param viewGroup the parent of the UI component
     * @param position  the view type of the item
     * @return the viewHolder built of the recyclerview item
     */
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position);

    protected HashMap<RecyclerView, ItemTouchHelper> recyclerViewItemTouchHelperHashMap = new HashMap<>(); // Maps a RecyclerView to its drag helper.

    // Whether to enable long press dragging.
    public abstract boolean isLongPressDragEnabled();
}
