/*
 * Adapts ItemTouchHelper.Callback by forwarding drag decisions and drawing to the owning
 * BaseDragAdapter. Movement flags, onMove and the long-press setting come straight from the
 * adapter. clearView and onChildDraw run the base behaviour first, then call the adapter. Swiping
 * is turned off, so only drag gestures reach the adapter.
 */
package com.jp.commons.view.drag_adapter.base_classes

import android.graphics.Canvas

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.jp.commons.utils.ScreenUtils

import kotlin.jvm.JvmField

class BaseItemTouchHelperCallback(
    private val mAdapter: BaseDragAdapter): ItemTouchHelper.Callback() {

    companion object {
        @JvmField
        val DRAG_EVENT_TRIGGER_THRESHOLD: Int = ScreenUtils.toPx(24.0f)
    }

    /**
     * These are the callbacks a drag adapter must implement so this class can delegate to it.
     */
    interface CallbackContract {
        fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int
        fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean
        fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
        fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean)
        fun isLongPressDragEnabled(): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
            = mAdapter.getMovementFlags(recyclerView, viewHolder)

    /**
     * Swiping is off, so onSwiped below is never needed and does nothing.
     */
    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
            = mAdapter.onMove(recyclerView, viewHolder, target)

    override fun isLongPressDragEnabled() = mAdapter.isLongPressDragEnabled()

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The base class resets the item view's drag state first, and then the adapter does its
        // own cleanup.
        super.clearView(recyclerView, viewHolder)

        mAdapter.clearView(recyclerView, viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // The base call applies the dX/dY translation, then the adapter can draw on top of that
        // position.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        mAdapter.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
