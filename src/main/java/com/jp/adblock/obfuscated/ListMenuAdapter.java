/*
 * Owns the current item map and passes it both ways. update builds a fresh map from a menu state,
 * pushes each item through MenuItems.createMenuItem into the row builder, then lets the search
 * rows refresh from the same map. bind only passes a search result list through.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the list-style main menu in step: its rows (built by a MenuViewBuilder) are rebound when
 * the page's menu state changes, and it fills the search bar's result lists.
 */
public final class ListMenuAdapter implements ListUpdater {
    public final Activity activity;
    public final MenuViewBuilder rows;
    /** Item key to MenuItem3, as last shown. */
    public LinkedHashMap items;
    /** The items split for the search bar (MenuItems.splitItems). */
    public final ObjectBundle searchSource;
    public final CommitListener onTap;
    public final CommitListener onExtraAction;
    public final MenuSearchRows searchRows;

    public ListMenuAdapter(Activity activity, int themeColor, MenuViewBuilder rows, LinkedHashMap items,
            ObjectBundle searchSource, CommitListener onTap, CommitListener onExtraAction) {
        this.activity = activity;
        this.rows = rows;
        this.items = items;
        this.searchSource = searchSource;
        this.onTap = onTap;
        this.onExtraAction = onExtraAction;
        // The search rows share the tap and extra-action listeners with the menu rows, so a search
        // result acts like its menu entry.
        this.searchRows = new MenuSearchRows(themeColor, onTap, onExtraAction);
    }

    @Override
    public final void bind(ViewGroup container, List items, String title) {
        this.searchRows.bind(container, items, title);
    }

    /** Rebinds the menu rows and the search rows with the items built for state. */
    public final void update(MenuState state) {
        LinkedHashMap newItems = MenuItems.buildItemMap(state);
        // The old map is dropped; items always holds what was built last.
        this.items = newItems;
        for (Object item : newItems.values()) {
            // Rows are updated one by one in the map's insertion order, the order in which
            // MenuItems.buildItemMap put them.
            this.rows.updateItem(MenuItems.createMenuItem(this.activity, (MenuItem3) item, this.onTap, this.onExtraAction));
        }
        // The search rows refresh last, from the same new map.
        this.searchRows.refresh(newItems);
    }
}
