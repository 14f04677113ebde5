/*
 * Shows menu items as draggable icon-and-label rows backed by a mutable list that it reorders in
 * place. Taps and long presses go to the click listeners unless the row is disabled or edit mode
 * is on. The edit_menu row switches edit mode on, which turns on long-press dragging and the move
 * handles. When clearView runs, the reordered list goes to the order listener. onProgressChanged
 * relabels the refresh/stop row and enables or disables the back and forward rows.
 */
package com.jp.commons.menu

import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.appcompat.content.res.AppCompatResources
import com.jp.commons.R
import com.jp.commons.databinding.ItemActivatableGirdMenuBinding
import com.jp.commons.view.Progress
import com.jp.commons.view.drag_adapter.base_classes.BaseDragAdapter

class MenuAdapter(
    private val dataSet: ArrayList<MenuItem>,
    private val  currentThemeColor: Int,
    private val onMenuClickListener: OnMenuClickListener,
    private val onMenuLongClickListener: OnMenuLongClickListener,
    private val onMenuOrderChangedListener: OnMenuOrderChangedListener,
) : BaseDragAdapter() {

    /**
     * Setting this rebinds every row so the move handle shows or hides, and long-press dragging
     * follows it through isLongPressDragEnabled.
     */
    var isInEditMode = false
        set(value) {
            field = value
            this.notifyItemRangeChanged(0, dataSet.size)
        }

    inner class MenuItemVH(
        val binding: ItemActivatableGirdMenuBinding
    ): RecyclerView.ViewHolder(binding.root) {
        /**
         * Both handlers read the item at the holder's current adapter position, so they act on the
         * list as it stands after any reordering.
         */
        init {
            binding.root.setOnClickListener {
                val item = dataSet[bindingAdapterPosition]
                if (isInEditMode || !item.isEnabled) {
                    return@setOnClickListener
                }
                // The id is compared case-sensitively here, unlike the case-insensitive lookups in
                // onProgressChanged; a match enters edit mode instead of reaching the click
                // listener.
                if ("edit_menu".equals(item.id, false)) {
                    isInEditMode = true
                    notifyItemRangeChanged(0, dataSet.size)
                    return@setOnClickListener
                }
                onMenuClickListener.onClick(item)
            }
            binding.root.setOnLongClickListener {
                val item = dataSet[bindingAdapterPosition]
                if (isInEditMode || !item.isEnabled) {
                    // Returning false leaves the long press unconsumed; only a press passed on to
                    // the listener returns true.
                    return@setOnLongClickListener false
                }
                if ("edit_menu".equals(item.id, false)) {
                    isInEditMode = true
                    notifyItemRangeChanged(0, dataSet.size)
                    return@setOnLongClickListener false
                }
                onMenuLongClickListener.onLongClick(item = dataSet[bindingAdapterPosition])
                true
            }
        }
    }

    override fun getItemCount() = dataSet.size

    override fun isLongPressDragEnabled() = isInEditMode

    /**
     * Every row gets the same drag directions and no swipe flags, so rows can be dragged but not
     * swiped away.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // up | down | start | end
        val dragFlags = 51
        // 2 is the drag action state
        return ItemTouchHelper.Callback.makeFlag(2, dragFlags)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Default drag drawing is suppressed.
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemVH {
        return MenuItemVH(ItemActivatableGirdMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Tints the icon and the ticked-row background with the theme's myIconColor attribute, and
     * uses the empty drawable as the background for unticked rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as MenuItemVH

        val item = dataSet[position]

        val icon = AppCompatResources.getDrawable(holder.itemView.context, item.iconRes)
        val colorTypedValue = TypedValue()
        holder.itemView.context.theme.resolveAttribute(R.attr.myIconColor, colorTypedValue, true)
        icon?.setTint(colorTypedValue.data)

        val selectedMenuBg = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.selected_menu)
        selectedMenuBg?.setTint(colorTypedValue.data)
        val emptyBg = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.empty)

        val text = holder.itemView.context.getString(item.stringRes)

        holder.binding.icon.setImageDrawable(icon)
        holder.binding.label.setText(text)
        holder.binding.icon.background = if (item.isTicked) selectedMenuBg else  emptyBg

        // Alpha is reset first because holders are recycled; a disabled row then drops to 40%
        // opacity, whatever its ticked state.
        holder.binding.root.alpha = 1.0f
        if (!item.isEnabled) {
            holder.binding.root.alpha = .4f
        } else if (item.isTicked) {
            holder.binding.icon.setColorFilter(currentThemeColor)
        } else {
            holder.binding.icon.clearColorFilter()
        }
        holder.binding.moveSymbol.visibility = if (isInEditMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {

        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition

        // Moves the entry in the backing list to match the drag: with [A, B, C], moving 0 to 2
        // removes A to give [B, C], then reinserts it at 2 to give [B, C, A].
        val item = dataSet.removeAt(fromPosition)
        dataSet.add(toPosition, item)

        notifyItemMoved(fromPosition, toPosition)

        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Passes the adapter's own list, not a copy, so the listener sees any later changes made
        // to it.
        onMenuOrderChangedListener.onMenuOrderChanged(dataSet)
    }

    fun onProgressChanged(progressInfo: Progress.ProgressInfo) {
        val refreshStop = dataSet.find { it.id.equals("refresh_stop", true) }

        refreshStop?.also {
            // The range is inclusive: progress 50 shows stop, while 2 or 98 shows refresh.
            if (progressInfo.newProgress in 3..97) {
                refreshStop.stringRes = R.string.stop
                refreshStop.iconRes = R.drawable.ic_close_black_24dp
            } else {
                refreshStop.stringRes = R.string.refresh
                refreshStop.iconRes = R.drawable.ic_refresh_black_24dp
            }
            // Each entry is found by id ignoring case and skipped if absent; only that entry's row
            // is notified.
            this.notifyItemChanged(this.dataSet.indexOf(it), Any())
        }

        val forward = dataSet.find { it.id.equals("forward", true) }

        forward?.also {
            it.isEnabled = progressInfo.canGoForward
            this.notifyItemChanged(this.dataSet.indexOf(it), Any())
        }

        val back = dataSet.find { it.id.equals("back", true) }

        back?.also {
            it.isEnabled = progressInfo.canGoBack
            this.notifyItemChanged(this.dataSet.indexOf(it), Any())
        }
    }


    interface OnMenuClickListener {
        fun onClick(item: MenuItem)
    }

    interface OnMenuLongClickListener {
        fun onLongClick(item: MenuItem)
    }

    interface OnMenuOrderChangedListener {
        // No-op by default.
        fun onMenuOrderChanged(list: List<MenuItem>) {

        }
    }


}
