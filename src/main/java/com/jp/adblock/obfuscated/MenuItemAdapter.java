/*
 * Adapts a MenuModel's entries to a list view while hiding the model's expanded entry.
 * syncSelectedIndex finds that entry's position, and getCount and getItem shrink and shift
 * positions around it. showAllItems decides whether rows come from visibleItems after refreshItems
 * or from getVisibleItems(). getView inflates or reuses a row, turns on a group divider where the
 * group differs from the row above, and binds the entry. notifyDataSetChanged resyncs the hidden
 * position before notifying, so the count and items match the model when the list re-queries.
 */
package com.jp.adblock.obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final boolean showAllItems;
    public final LayoutInflater inflater;
    public final MenuModel menu;
    public boolean forceShowIcon;
    /**
     * -1 means nothing is hidden. Otherwise it is the position of the model's expandedItem in
     * visibleItems.
     */
    public int selectedIndex = -1;
    public final int itemLayoutRes;

    public MenuItemAdapter(MenuModel menuModel, LayoutInflater layoutInflater, boolean showAllItems, int itemLayoutRes) {
        this.showAllItems = showAllItems;
        this.inflater = layoutInflater;
        this.menu = menuModel;
        this.itemLayoutRes = itemLayoutRes;
        // Runs before any count or item lookup, so the hidden position starts in step with the
        // model.
        syncSelectedIndex();
    }

    public final void syncSelectedIndex() {
        int size;
        MenuModel menuModel = this.menu;
        MenuEntry menuEntry = menuModel.expandedItem;
        if (menuEntry != null) {
            // The position is always searched in the refreshed visibleItems list, even when
            // showAllItems is false.
            menuModel.refreshItems();
            ArrayList items = menuModel.visibleItems;
            size = items.size();
            for (int i = 0; i < size; i++) {
                if (((MenuEntry) items.get(i)) == menuEntry) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when there is no expanded entry or it is not among the visible items.
        this.selectedIndex = -1;
    }

    @Override
    public final MenuEntry getItem(int i) {
        ArrayList visibleItems;
        MenuModel menuModel = this.menu;
        if (this.showAllItems) {
            menuModel.refreshItems();
            visibleItems = menuModel.visibleItems;
        } else {
            visibleItems = menuModel.getVisibleItems();
        }
        int selected = this.selectedIndex;
        // the selected item is skipped, so later positions shift by one
        if (selected >= 0 && i >= selected) {
            // For example, with selectedIndex 2, position 2 reads entry 3 while position 1 still
            // reads entry 1.
            return (MenuEntry) visibleItems.get(i + 1);
        }
        return (MenuEntry) visibleItems.get(i);
    }

    @Override
    public final int getCount() {
        ArrayList visibleItems;
        MenuModel menuModel = this.menu;
        if (this.showAllItems) {
            menuModel.refreshItems();
            visibleItems = menuModel.visibleItems;
        } else {
            visibleItems = menuModel.getVisibleItems();
        }
        if (this.selectedIndex < 0) {
            return visibleItems.size();
        }
        // One row fewer than the entries, since the expanded one is hidden. For example, 5 entries
        // with selectedIndex 2 give 4 rows.
        return visibleItems.size() - 1;
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes when entries before it move.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        MenuEntry item = getItem(i);
        int groupId = item.groupId;
        int previousPosition = i - 1;
        // The first row compares its group with itself, so it never gets a divider.
        int previousGroupId = previousPosition >= 0 ? getItem(previousPosition).groupId : groupId;
        ((ListMenuItemView) view).setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        // The inflated layout must be both a ListMenuItemView and a MenuItemView, or these casts
        // throw ClassCastException.
        MenuItemView itemView = (MenuItemView) view;
        // Forced icons are only ever switched on here, never off.
        if (this.forceShowIcon) {
            ((ListMenuItemView) view).setForceShowIcon(true);
        }
        itemView.bind(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Resyncing first makes getCount and getItem reflect the current expanded entry when the
        // view re-queries.
        syncSelectedIndex();
        super.notifyDataSetChanged();
    }
}
