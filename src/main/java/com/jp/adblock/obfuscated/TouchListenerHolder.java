/*
 * Watches the bookmark and speed-dial adapters while the main menu is open and rebuilds the menu
 * from a fresh MenuState after each change. attach and detach must come in pairs: adding the same
 * observer to an adapter twice throws IllegalStateException. refreshMenu does nothing once
 * closed[0] is true, so a late notice after detach has no effect.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Ties an open main menu to its tab: while the menu shows, a change to the bookmarks or speed
 * dial (which tick the menu's bookmark and speed-dial items) rebuilds the tab's MenuState and
 * hands it to the menu's refresh. closed[0] is set once the menu is dismissed.
 */
public final class TouchListenerHolder extends RecyclerView.AdapterDataObserver {
    public final Function1 refresh;
    public final TabWebView tab;
    /**
     * A one-element array, so that the code holding it reads and writes the same flag.
     */
    public final boolean[] closed;

    public TouchListenerHolder(Function1 refresh, TabWebView tab, boolean[] closed) {
        this.refresh = refresh;
        this.tab = tab;
        this.closed = closed;
    }

    /** Starts following the bookmarks and the speed dial; called when the menu is shown. */
    public final void attach() {
        // Cleared before registering, so the first notice after attach is acted on.
        this.closed[0] = false;
        MainActivity activity = this.tab.activity;
        // A missing adapter is skipped, and then changes to it are not followed.
        if (activity.bookmarksAdapter != null) {
            activity.bookmarksAdapter.registerAdapterDataObserver(this);
        }
        if (activity.speedDialAdapter != null) {
            activity.speedDialAdapter.registerAdapterDataObserver(this);
        }
    }

    /** Stops following them; called when the menu is dismissed. */
    public final void detach() {
        // Set before unregistering, so a notice that arrives while detaching is ignored.
        this.closed[0] = true;
        MainActivity activity = this.tab.activity;
        if (activity.bookmarksAdapter != null) {
            activity.bookmarksAdapter.unregisterAdapterDataObserver(this);
        }
        if (activity.speedDialAdapter != null) {
            activity.speedDialAdapter.unregisterAdapterDataObserver(this);
        }
    }

    /** Rebuilds the menu state of the tab and refreshes the menu, unless it has closed. */
    public final void refreshMenu() {
        MainMenuManager menu = this.tab.activity.mainMenu;
        if (!this.closed[0] && menu != null) {
            // A new MenuState is built for each change and not reused.
            this.refresh.invoke(menu.buildMenuState(this.tab));
        }
    }

    @Override
    public final void onChanged() {
        // Insertions, removals and changes all cause the same full rebuild; moved ranges are not
        // overridden and do nothing.
        refreshMenu();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        refreshMenu();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        refreshMenu();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        refreshMenu();
    }
}
