/*
 * Once registered on an adapter, every change callback makes the NoItemsRecyclerView recheck its
 * items through initEmptyView, whatever the range. Inserts, removals, moves and full refreshes all
 * update the empty state the same way, and the ranges are never read.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.view.recyclerView.NoItemsRecyclerView;

/** Shows a list's empty view, or the list, again whenever its adapter's items change. */
public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    public final NoItemsRecyclerView recyclerView;
    public final byte kind;

    public EmptyViewObserver(NoItemsRecyclerView recyclerView, byte kind) {
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        this.recyclerView.initEmptyView();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.recyclerView.initEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.recyclerView.initEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.recyclerView.initEmptyView();
    }

    /**
     * A move keeps the item count, yet it is handled like the other changes, so every notify call
     * leads to one recheck.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        this.recyclerView.initEmptyView();
    }
}
