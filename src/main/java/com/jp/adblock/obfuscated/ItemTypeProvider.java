/*
 * Gives a grid item 1 span when the callback accepts the adapter behind its position, and 4 spans
 * otherwise.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.GridLayoutManager;

import android.util.Pair;

public final class ItemTypeProvider extends GridLayoutManager.SpanSizeLookup {
    public final HomeSpanResolver holder;

    public ItemTypeProvider(HomeSpanResolver homeSpanResolver) {
        this.holder = homeSpanResolver;
    }

    @Override
    public final int getSpanSize(int position) {
        HomeSpanResolver holder = this.holder;
        AdapterProvider adapter3 = (AdapterProvider) holder.adapter;
        boolean matches = false;
        if (position >= 0 && position < adapter3.getItemCount()) {
            try {
                MainActivityCallback function = (MainActivityCallback) holder.callback;
                TabStripController tabStripHelper = adapter3.controller;
                WrapperLookup holder2 = tabStripHelper.findWrapperForPosition(position);
                // The wrapper's adapter and local position are copied out first, because the
                // record's fields are cleared right after.
                Pair tab = new Pair<>(holder2.wrapper.adapter, holder2.localPosition);
                // hand the record back for reuse
                holder2.inUse = false;
                holder2.wrapper = null;
                holder2.localPosition = -1;
                tabStripHelper.auxiliary = holder2;
                Object it = tab.first;
                it.getClass();
                // The callback's result is cast and unboxed, so the callback must return a
                // Boolean.
                matches = (Boolean) function.invoke(it);
            } catch (IllegalArgumentException unused) {
            }
        }
        return matches ? 1 : 4;
    }
}
