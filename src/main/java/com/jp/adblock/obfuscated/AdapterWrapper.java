/*
 * Wraps one inner adapter for AdapterProvider. The wrapper registers a data observer at
 * construction and keeps the item count from its reports, which lets the provider add counts
 * without asking every adapter. Local view types are mapped both ways to list-wide types taken
 * from the shared ViewTypeStorage counter. Changes are moved by the wrapper's start position in
 * the merged list before they go to the provider. dispose must be called when the wrapper is
 * dropped, or the adapter keeps notifying it.
 */
package com.jp.adblock.obfuscated;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One adapter inside an AdapterProvider: it keeps the adapter's item count, gives each of the
 * adapter's view types a type of its own across the whole list (through the shared
 * ViewTypeStorage), and reports the adapter's changes to the AdapterProvider at the adapter's
 * place in the list.
 */
public final class AdapterWrapper {
    public final RecyclerView.Adapter adapter;
    public final TabStripController controller;
    public final ViewTypeStorage viewTypes;
    /** The stable-id lookup; the list does not use stable ids. */
    public final AppLogger stableIds;
    /**
     * localToGlobal and globalToLocal are inverses; each pair is added to both at once.
     */
    public final SparseIntArray localToGlobal = new SparseIntArray(1);
    public final SparseIntArray globalToLocal = new SparseIntArray(1);
    public final RecyclerView.AdapterDataObserver observer = new Observer();
    /** The adapter's item count as last reported. */
    public int count;

    public AdapterWrapper(RecyclerView.Adapter adapter, TabStripController controller, ViewTypeStorage viewTypes,
            AppLogger stableIds) {
        this.adapter = adapter;
        this.controller = controller;
        this.viewTypes = viewTypes;
        this.stableIds = stableIds;
        // The count is read once here and then only updated from the observer's reports.
        this.count = adapter.getItemCount();
        adapter.registerAdapterDataObserver(observer);
    }

    /** Stops following the adapter's changes. */
    public void dispose() {
        adapter.unregisterAdapterDataObserver(observer);
    }

    /** The list-wide view type of the item at localPosition; new types are numbered in turn. */
    public int getItemViewType(int localPosition) {
        int localType = adapter.getItemViewType(localPosition);
        int index = localToGlobal.indexOfKey(localType);
        if (index >= 0) {
            return localToGlobal.valueAt(index);
        }
        // Types are numbered in turn across all wrappers; if the first adapter's type 0 got 0,
        // another adapter's type 0 gets 1, so the two never mix.
        int globalType = viewTypes.nextId++;
        ((SparseArray) viewTypes.views).put(globalType, this);
        localToGlobal.put(localType, globalType);
        globalToLocal.put(globalType, localType);
        return globalType;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int globalType) {
        int index = globalToLocal.indexOfKey(globalType);
        // Only types this wrapper handed out can be created here; any other type throws.
        if (index < 0) {
            throw new IllegalStateException("requested global type " + globalType + " does not belong to the adapter:" + adapter);
        }
        return adapter.onCreateViewHolder(parent, globalToLocal.valueAt(index));
    }

    private AdapterProvider provider() {
        return (AdapterProvider) controller.owner;
    }

    /** Hands the adapter's changes on, moved by the items of the adapters before it. */
    private final class Observer extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // A full change says nothing of how many items moved, so the count is read again and
            // the whole list redrawn.
            count = adapter.getItemCount();
            provider().notifyDataSetChanged();
            // The restoration policy is recomputed, since the adapter may have become empty or
            // filled.
            controller.updateStateRestorationPolicy();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // A range at 2 in an adapter that starts at list position 10 is reported at 12.
            provider().notifyItemRangeChanged(controller.getPositionOf(AdapterWrapper.this) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onItemRangeChanged(positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The count is updated before the provider is told, so its item count already includes
            // the new rows.
            count += itemCount;
            provider().notifyItemRangeInserted(controller.getPositionOf(AdapterWrapper.this) + positionStart, itemCount);
            // The policy only needs recomputing when an adapter that blocks restore while empty
            // now has items.
            if (count > 0 && adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY) {
                controller.updateStateRestorationPolicy();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            count -= itemCount;
            provider().notifyItemRangeRemoved(controller.getPositionOf(AdapterWrapper.this) + positionStart, itemCount);
            if (count < 1 && adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY) {
                controller.updateStateRestorationPolicy();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView moves one item at a time, so other counts are refused.
            if (itemCount != 1) {
                throw new IllegalArgumentException("moving more than 1 item is not supported in RecyclerView");
            }
            // Both ends move by the same start offset, since the move stays inside this adapter.
            int offset = controller.getPositionOf(AdapterWrapper.this);
            provider().notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    }
}
