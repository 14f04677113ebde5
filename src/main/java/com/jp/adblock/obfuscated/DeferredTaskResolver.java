/*
 * Adapts a StateHolder's list swap to DiffUtil. The constructor takes the old list, the new list
 * and the item callback out of the DeferredTask, and DiffUtil then asks for the sizes and for
 * comparisons by position. Null entries are settled here, so the item callback is only ever given
 * two non-null items.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the two lists of a StateHolder swap (a kind 0 DeferredTask: old list in primary, new
 * list in secondary) with the item callback of the holder's diff configuration.
 */
public final class DeferredTaskResolver extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;
    public final DiffItemCallback itemCallback;

    public DeferredTaskResolver(DeferredTask task) {
        this.oldList = (List) task.primary;
        this.newList = (List) task.secondary;
        // Read once at construction, so a later change to the holder's diff configuration does not
        // affect a diff already under way.
        this.itemCallback = (DiffItemCallback) ((StateHolder) task.owner).config.diffCallback;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        // Two nulls are the same item; a null and an item are not.
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        // With both items non-null, identity of items is decided by the holder's callback, for
        // example by comparing ids.
        return itemCallback.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        // Same null rule as areItemsTheSame; DiffUtil asks this only for pairs it already matched
        // as the same item.
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        return itemCallback.areContentsTheSame(oldItem, newItem);
    }
}
