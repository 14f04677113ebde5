/*
 * Sends a row click back to the adapter's host callback with that row's current item, which is
 * looked up when the click happens, not when the row was bound.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Click on a row of a list adapter, picked by kind: 4 hands the site of a row of the tab sites
 * sheet (a TabsAdapter of kind 1) to the sheet's tap action. A row no longer at a valid position
 * does nothing.
 */
public final class RowClickListener implements View.OnClickListener {
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;
    public final byte kind;

    public RowClickListener(Object adapter, RecyclerView.ViewHolder holder, byte kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only a default branch exists, so every kind is handled as the tab sites row click.
        switch (this.kind) {
            default: {
                TabsAdapter sites = (TabsAdapter) this.adapter;
                // Read when clicked, so moves since binding are followed; a row being removed
                // reports RecyclerView.NO_POSITION (-1), which the range check below rejects.
                int position = holder.getBindingAdapterPosition();
                List items = (List) sites.items;
                if (position < 0 || position >= items.size() || items.get(position) == null) {
                    return;
                }
                ((Function1) sites.host).invoke(items.get(position));
                return;
            }
        }
    }
}
