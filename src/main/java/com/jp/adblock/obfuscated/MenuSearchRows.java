/*
 * Fills a container with one list row per search match and keeps those rows current. bind rebuilds
 * the container from scratch for each result list and hides it when nothing matched. refresh only
 * updates rows already built through the same MenuViewBuilder. Rows come from
 * MenuItems.createMenuItem with both listeners, so tapping a search row goes down the same path as
 * tapping the item in the menu.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The rows the main menu's search bar shows for matching items: each match becomes a list row
 * that runs the item like the menu itself does. The grid menu uses it as its search list updater,
 * the list menu through ListMenuAdapter.
 */
public final class MenuSearchRows implements ListUpdater {
    public final Activity activity;
    public final CommitListener onTap;
    public final CommitListener onExtraAction;
    /** Renders the rows; separate from the menu's own builder, so both keep their own views. */
    public final MenuViewBuilder builder;

    public MenuSearchRows(int themeColor, CommitListener onTap, CommitListener onExtraAction) {
        // The activity is read from the tap listener's owner, so onTap must already have an owner
        // with an activity when this is built.
        this.activity = onTap.owner.activity;
        this.onTap = onTap;
        this.onExtraAction = onExtraAction;
        this.builder = new MenuViewBuilder(this.activity, themeColor);
    }

    @Override
    public final void bind(ViewGroup container, List items, String title) {
        // The old rows are removed first, so a new query never stacks its rows on top of an
        // earlier one's.
        container.removeAllViews();
        if (items.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        if (title != null) {
            TextView header = new TextView(this.activity);
            header.setText(title);
            // The header gets 8dp of padding on every side, converted to pixels.
            int padding = DimensionUtils.dp(8.0F);
            header.setPadding(padding, padding, padding, padding);
            container.addView(header);
        }
        for (Object item : items) {
            this.builder.addListRow(container, MenuItems.createMenuItem(this.activity, (MenuItem3) item,
                    this.onTap, this.onExtraAction));
        }
    }

    /** Rebinds the rows now shown with the items' new state (item key to MenuItem3). */
    public final void refresh(LinkedHashMap items) {
        // Each item is rebuilt through createMenuItem and handed to updateItem, which matches it
        // to a row already shown.
        for (Object item : items.values()) {
            this.builder.updateItem(MenuItems.createMenuItem(this.activity, (MenuItem3) item,
                    this.onTap, this.onExtraAction));
        }
    }
}
