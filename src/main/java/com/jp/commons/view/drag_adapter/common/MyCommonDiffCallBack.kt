/*
 * Tells DiffUtil how two lists of MyLink differ. Two items count as the same entry when their ids
 * are equal. A matched entry is unchanged only when both its title and its url are also equal.
 */
package com.jp.commons.view.drag_adapter.common

import androidx.recyclerview.widget.DiffUtil

class MyCommonDiffCallBack(
    private val mOldItems: List<MyLink>,
    private val mNewItems: List<MyLink>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return mOldItems.size
    }

    override fun getNewListSize(): Int {
        return mNewItems.size
    }

    override
    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldItems[oldItemPosition].id == mNewItems[newItemPosition].id
    }

    override
    fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val bm1 = mOldItems[oldItemPosition]
        val bm2 = mNewItems[newItemPosition]
        // Any exception while comparing the fields is swallowed, so the item is reported as
        // changed.
        try {
            if (bm1.title == bm2.title && bm1.url == bm2.url) {
                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }
}
