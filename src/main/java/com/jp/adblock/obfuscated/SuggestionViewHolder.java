/*
 * Adds nothing to RecyclerView.ViewHolder beyond a distinct type that holds the row view.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row of the suggestion list; rows are bound from the item at its position.
 */
public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public SuggestionViewHolder(View itemView) {
        super(itemView);
    }
}
