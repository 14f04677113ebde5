/*
 * Provides a base RecyclerView adapter that adds drag-and-drop to every RecyclerView it is
 * attached to. On attach it builds a BaseItemTouchHelperCallback around itself and wires an
 * ItemTouchHelper to that view. On detach it removes that helper and drops it from the map.
 * Subclasses supply the usual adapter methods plus the drag callbacks, which the helper routes
 * back here.
 */
package com.jp.commons.view.drag_adapter.base_classes

import android.graphics.Canvas
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.jp.commons.utils.ViewUtils

import kotlin.jvm.JvmField

abstract class BaseDragAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), BaseItemTouchHelperCallback.CallbackContract {

    @JvmField
    protected var recyclerViewItemTouchHelperHashMap = hashMapOf<RecyclerView, ItemTouchHelper>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // A new helper is made on every attach; attaching again to the same view replaces the
        // stored map entry.
        val callback = BaseItemTouchHelperCallback(this)
        val newTouchHelper = ItemTouchHelper(callback)
        newTouchHelper.attachToRecyclerView(recyclerView)

        recyclerViewItemTouchHelperHashMap[recyclerView] = newTouchHelper
    }

    abstract override fun getItemCount(): Int

    abstract override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int

    abstract override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean

    abstract override fun isLongPressDragEnabled(): Boolean

    abstract override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)

    abstract override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                      dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The lookup runs before the removal below. If this view was never recorded, the helper
        // passed along is null.
        ViewUtils.removeTouchHelperFromCurrentRv(recyclerView.context, recyclerViewItemTouchHelperHashMap[recyclerView])

        recyclerViewItemTouchHelperHashMap.remove(recyclerView)
    }
}
