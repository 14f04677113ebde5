/*
 * Wraps one row view for ItemAdapter, marks it unimportant for accessibility and gives it a click
 * listener built from the adapter.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ItemAdapter adapter;

    public ItemViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        itemView.setOnClickListener(new MenuItemClickListener(adapter, (byte) 4));
    }
}
