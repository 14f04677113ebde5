/*
 * Adapts a menu-state callback to ListMenuAdapter.update, returning Unit as a Kotlin Function1
 * requires.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Brings the open list-style main menu up to date with a new MenuState. */
public final class ListClickHandler implements Function1<MenuState, Unit> {
    public final ListMenuAdapter adapter;

    public ListClickHandler(ListMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Unit invoke(MenuState state) {
        // Each new state rebuilds the item map and rebinds every row.
        this.adapter.update(state);
        return Unit.INSTANCE;
    }
}
