/*
 * ItemTouchHelper calls onSelectedChanged when a drag begins, onMove each time the row passes
 * another, and clearView once on release. The three share draggingTab, moved, selectedHolder and
 * activeMenu. onMove reorders two lists, the strip's items by position and the tab manager's
 * current list by tab identity, so both keep the same order even where their indices differ.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Long press and drag on the bottom tab strip. A long press picks a tab up and opens its menu;
 * moving it sideways closes the menu and moves the tab, in the strip and in the tab list. The
 * strip is refreshed and the tabs saved once the tab is dropped.
 */
public final class CarouselDecorState extends ItemTouchHelper.Callback {
    public final TabStripController2 controller;
    /** The tab being held, or null. */
    public TabModel draggingTab;
    /** The menu opened by the long press, while it is shown. */
    public AnimationHandle activeMenu;
    /** Whether the held tab was moved. */
    private boolean moved;
    /** The row of the held tab, or null. */
    public RecyclerView.ViewHolder selectedHolder;

    public CarouselDecorState(TabStripController2 controller) {
        this.controller = controller;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Idle and swipe states are skipped. On release the holder is null, and the reset happens
        // in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || viewHolder == null) {
            return;
        }
        selectedHolder = viewHolder;
        int position = viewHolder.getBindingAdapterPosition();
        List items = (List) controller.adapter.items;
        // A negative position during an adapter update, or a stale index, leaves draggingTab null,
        // so onMove refuses every move of this drag.
        if (position < 0 || position >= items.size()) {
            return;
        }
        draggingTab = (TabModel) items.get(position);
        moved = false;
        viewHolder.itemView.performHapticFeedback(0);
        // A menu from an earlier press is dismissed before the new one is stored, so only one is
        // tracked.
        dismissMenu();
        activeMenu = controller.createOverflowMenu(position);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        List items = (List) controller.adapter.items;
        if (draggingTab == null || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        if (!moved) {
            // The tab is being moved, not chosen from the menu.
            dismissMenu();
            moved = true;
        }
        // other is read before the strip changes. Example: with strip and tabs [A,B,C] and A
        // dragged from 0 to 1, other is B and the strip becomes [B,A,C]. A is then reinserted in
        // the tabs at B's old index 1, also giving [B,A,C].
        TabModel other = (TabModel) items.get(to);
        items.remove(from);
        items.add(to, draggingTab);
        List tabs = controller.tabs.currentTabList;
        if (tabs.contains(draggingTab) && tabs.contains(other)) {
            // Read before the reorder so that its new index can be found afterwards.
            TabModel current = controller.tabs.getCurrentTab();
            int otherIndex = tabs.indexOf(other);
            tabs.remove(draggingTab);
            tabs.add(otherIndex, draggingTab);
            // The current tab stays current at its new place.
            if (tabs == controller.tabs.privateTabs) {
                controller.tabs.privateTabIndex = tabs.indexOf(current);
            } else {
                controller.tabs.normalTabIndex = tabs.indexOf(current);
            }
        }
        controller.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Taken before the fields are reset. A press that only opened the menu leaves moved false
        // and saves nothing.
        boolean wasMoved = draggingTab != null && moved;
        draggingTab = null;
        selectedHolder = null;
        moved = false;
        if (wasMoved) {
            controller.tabs.notifyTabsChanged();
            controller.tabs.saveTabsIfNeeded();
        }
        // Updates held back while the tab was held are applied now.
        if (controller.needsUpdate) {
            controller.updateTabs();
        }
    }

    private void dismissMenu() {
        AnimationHandle menu = activeMenu;
        if (menu != null) {
            menu.dialog.dismiss(false);
        }
        activeMenu = null;
    }
}
