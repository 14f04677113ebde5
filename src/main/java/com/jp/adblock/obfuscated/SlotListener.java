/*
 * Pairs the main menu popup's show and dismiss callbacks with its touch and keyboard handling:
 * invoke attaches the holder when the popup appears, and onDismiss undoes that.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Show and dismiss hooks of the main menu popup. Shown (kinds 0 list, 2 grid): the menu starts
 * following its tab. Dismissed (kinds 1 list, 3 grid): it stops, and the search bar's keyboard
 * is hidden.
 */
public final class SlotListener implements Function0<Unit>, DialogDismissListener {
    public final TouchListenerHolder holder;
    public final SearchBarController searchBar;
    public final byte kind;

    public SlotListener(TouchListenerHolder holder, SearchBarController searchBar, byte kind) {
        this.holder = holder;
        this.searchBar = searchBar;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        this.holder.attach();
        return Unit.INSTANCE;
    }

    /**
     * Every kind is dismissed the same way: the holder is detached and the keyboard hidden,
     * whichever menu layout was shown.
     */
    @Override
    public final void onDismiss() {
        this.holder.detach();
        this.searchBar.hideKeyboard();
    }
}
