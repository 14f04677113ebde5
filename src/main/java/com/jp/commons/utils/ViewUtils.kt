package com.jp.commons.utils

import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

object ViewUtils {

    /**
     * Traverses the entire view hierarchy from a given [root] view and
     * returns a flat list of all descendant views (BFS order).
     *
     * <p>This is a non-destructive operation - it does not modify the views or their tags.
     *
     * <p>Must be called on the UI thread.
     *
     * @param root The root view to start traversal from (can be a single [View] or [ViewGroup])
     * @param includeRoot Whether to include the [root] view itself in the results (default = true)
     * @return A flat list of all views in the hierarchy, or an empty list if the traversal fails
     */
    @JvmOverloads
    fun getAllChildrenRecursively(root: View, includeRoot: Boolean = true): List<View> {
        // Checked before the try, so a wrong-thread call throws rather than returning an empty
        // list.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("getAllChildrenRecursively must be called on the UI thread")
        }

        val views = mutableListOf<View>()
        val queue = ArrayDeque<View>()
        queue.add(root)

        try {
            while (queue.isNotEmpty()) {
                val current = queue.removeFirst()
                // Identity comparison, so only the root itself is excluded when includeRoot is
                // false.
                if (includeRoot || current !== root) {
                    views += current
                }

                if (current is ViewGroup) {
                    for (i in 0 until current.childCount) {
                        // Children are queued in index order, giving level-by-level (BFS) output.
                        current.getChildAt(i)?.let { queue.add(it) }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("getAllChildrenRecursively", "Error traversing view hierarchy for root: ${root.javaClass.simpleName}", e)
            // On error, nothing collected so far is returned, never a partial list.
            return emptyList()
        }
        return views
    }

    /**
     * Safely detaches an [ItemTouchHelper] from its current [RecyclerView] by attaching it
     * to a dummy {code}RecyclerView{/code} instead.
     *
     * @param ctx The context used to create a dummy [RecyclerView]
     */
    fun removeTouchHelperFromCurrentRv(ctx: Context, touchHelper: ItemTouchHelper?) {
        if (touchHelper == null) { return }
        try {
            // Attaching to a fresh RecyclerView makes ItemTouchHelper detach its callbacks from
            // the previous one. The dummy view is never shown.
            touchHelper.attachToRecyclerView(RecyclerView(ctx))
        } catch (e: Exception) {
        }
    }

    fun setViewState(view: View, enabled: Boolean) {
        // Disabled views stay visible at 20% opacity.
        view.alpha = if (enabled) 1f else 0.2f
        view.isEnabled = enabled
    }
}
