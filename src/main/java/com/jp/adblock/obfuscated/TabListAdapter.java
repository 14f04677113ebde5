/*
 * Adapts the menu model's item list for a list view while hiding the expanded entry. syncSelection
 * records that entry's position, getCount drops one from the size, and getItem shifts positions at
 * or past it by one. notifyDataSetChanged resyncs before notifying, so the hidden position follows
 * the model.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import np.NPFog;

public final class TabListAdapter extends BaseAdapter {
    public final MenuPresenter host;
    /**
     * -1 means no entry is hidden; otherwise it is the expanded entry's index in menu.items.
     */
    public int selectedIndex = -1;

    public TabListAdapter(MenuPresenter host) {
        this.host = host;
        syncSelection();
    }

    // Remembers the position of the expanded entry so it can be skipped in the list
    public final void syncSelection() {
        MenuModel menu = this.host.menu;
        MenuEntry expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            menu.refreshItems();
            ArrayList items = menu.items;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if ((MenuEntry) items.get(i) == expandedItem) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        this.selectedIndex = -1;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        MenuModel menu = this.host.menu;
        menu.refreshItems();
        int size = menu.items.size();
        int i = this.selectedIndex;
        if (i < 0) {
            return size;
        }
        return size - 1;
    }

    @Override // android.widget.Adapter
    public final MenuEntry getItem(int i) {
        MenuModel menu = this.host.menu;
        menu.refreshItems();
        ArrayList items = menu.items;
        int i2 = this.selectedIndex;
        // Example: for items A, B, C, D with C expanded at index 2, getCount is 3. Positions 0 and
        // 1 map straight through, and position 2 maps to index 3 (D).
        if (i2 >= 0 && i >= i2) {
            i++;
        }
        return (MenuEntry) items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The id is just the adapter position, so ids do not stay with an entry when the list
        // changes.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MenuPresenter presenter = this.host;
        if (view == null) {
            // A recycled view is reused as is. A new one is inflated without attaching it to the
            // parent, and the layout's root must be a MenuEntryView for the cast below.
            view = presenter.inflater.inflate(NPFog.d(2140711494), viewGroup, false);
        }
        ((MenuEntryView) view).bind(getItem(i));
        return view;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        syncSelection();
        super.notifyDataSetChanged();
    }
}
