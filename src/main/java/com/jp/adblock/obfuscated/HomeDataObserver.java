/*
 * Forwards every kind of adapter change to MainActivity.refreshSections, so header visibility
 * follows the data.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;

/**
 * Watches the home page's section adapters (speed dial, frequently visited sites, bookmarks):
 * whenever their items change, the section headers are shown or hidden again, since a section
 * without content has no header. The kind is 0 at every use.
 */
public final class HomeDataObserver extends RecyclerView.AdapterDataObserver {
    public final MainActivity activity;
    public final byte kind;

    public HomeDataObserver(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        // This also fires on whole-dataset changes, which carry no range, so the headers are
        // redone then too.
        this.activity.refreshSections();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        this.activity.refreshSections();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        this.activity.refreshSections();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        this.activity.refreshSections();
    }
}
