/*
 * Callback on each new MenuState: builds the item map once and uses it for both the grid and the
 * search rows.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Brings the open grid-style main menu up to date with a new MenuState: the grid's cells and the
 * search bar's rows.
 */
public final class ItemClickHandler implements Function1<MenuState, Unit> {
    public final GridItemAdapter adapter;
    public final MenuSearchRows searchRows;

    public ItemClickHandler(GridItemAdapter adapter, MenuSearchRows searchRows) {
        this.adapter = adapter;
        this.searchRows = searchRows;
    }

    @Override
    public final Unit invoke(MenuState state) {
        LinkedHashMap items = MenuItems.buildItemMap(state);
        // The split always follows the MAIN_GRID layout spec; only its first list goes to the
        // grid, while the search rows get every item.
        ObjectBundle split = MenuItems.splitItems(items, MenuLayouts.menuSpecFor(MainMenuStyle.MAIN_GRID));
        this.adapter.setItems((ArrayList) split.first);
        this.searchRows.refresh(items);
        return Unit.INSTANCE;
    }
}
