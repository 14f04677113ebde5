/*
 * Base adapter for the recently closed list: subclasses bind rows from entries, and notifyChanged
 * rebinds every row through notifyDataSetChanged.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of recently closed tab groups on screen. entries is swapped for a new list on each
 * change, and notifyChanged redraws the list.
 */
public abstract class ClosedTabList extends RecyclerView.Adapter {
    public List entries = new ArrayList();

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
