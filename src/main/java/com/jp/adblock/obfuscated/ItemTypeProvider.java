package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.GridLayoutManager;

import android.util.Pair;

public final class ItemTypeProvider extends GridLayoutManager.SpanSizeLookup {
    public final MultiPurposeHolder holder;

    public ItemTypeProvider(MultiPurposeHolder multiPurposeHolder) {
        this.holder = multiPurposeHolder;
    }

    /**
     * Returns span 1 when the callback accepts the item and 4 otherwise. Out-of-range positions
     * and records that throw IllegalArgumentException also get 4.
     */
    @Override
    public final int getSpanSize(int position) {
        MultiPurposeHolder holder = this.holder;
        AdapterProvider adapter3 = (AdapterProvider) holder.adapter;
        boolean matches = false;
        if (position >= 0 && position < adapter3.getItemCount()) {
            try {
                MainActivityCallback function = (MainActivityCallback) holder.callback;
                TabStripController tabStripHelper = adapter3.tabStrip;
                PositionRecord holder2 = tabStripHelper.getRecord(position);
                // Item and position are read before the record is cleared below.
                Pair tab = new Pair<>(((ListEntry) holder2.payload).item, holder2.position);
                // hand the record back for reuse
                holder2.valid = false;
                holder2.payload = null;
                holder2.position = -1;
                tabStripHelper.cachedRecord = holder2;
                Object it = tab.first;
                it.getClass();
                // The callback must return a non-null Boolean, or unboxing throws.
                matches = (Boolean) function.invoke(it);
            } catch (IllegalArgumentException unused) {
            }
        }
        return matches ? 1 : 4;
    }
}
