/*
 * Adds nothing to RecyclerView.ViewHolder, so any binding must act on itemView directly.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder for list rows that need nothing beyond their view. */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
