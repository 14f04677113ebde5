/*
 * Adds nothing to RecyclerView.ViewHolder; it only gives the picker's rows a holder type of their
 * own.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the search engine picker: one engine, or the footer linking to the settings. */
public final class SearchEngineHolder extends RecyclerView.ViewHolder {
    public SearchEngineHolder(View itemView) {
        super(itemView);
    }
}
