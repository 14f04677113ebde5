/*
 * A Runnable that, when it runs, rebinds in place the single row at position, but only if that row
 * currently has a view holder.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds again the row at one adapter position in one RecyclerView, so its look follows the
 * adapter's state (selection, drop target) without an item change notification.
 */
public final class PositionTask implements Runnable {
    public final int position;
    public final LinkAdapter adapter;
    public final RecyclerView recyclerView;

    public PositionTask(int position, LinkAdapter adapter, RecyclerView recyclerView) {
        this.position = position;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(this.position);
        // No holder means the row is not laid out now and will be bound normally later. The count
        // check skips positions that are gone since the task was made.
        if (holder != null && this.position < this.adapter.getItemCount()) {
            this.adapter.onBindViewHolder(holder, this.position);
        }
    }
}
