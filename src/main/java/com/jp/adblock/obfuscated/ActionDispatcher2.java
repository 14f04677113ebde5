package com.jp.adblock.obfuscated;

/**
 * Runs a main-menu item for the tab the menu was opened on. handle() is a tap: while the menu is
 * still open it closes and MainMenuManager.handleTabAction runs the item's action. matches() is
 * the extra action of the pinned items (back and forward history, editing the page's bookmark or
 * speed dial) and reports whether the item has one. Kinds 0 and 1 serve the list menu, 2 and 3
 * the grid menu; they act alike.
 */
public final class ActionDispatcher2 {
    public final byte kind;
    public final MainMenuManager menuManager;
    /** Holds the menu popup once it is built; the actions are created before it. */
    public final DialogLayout[] popupHolder;
    public final TabWebView tab;
    /** The theme colour the menu was built with. */
    public final int themeColor;

    public ActionDispatcher2(MainMenuManager menuManager, DialogLayout[] popupHolder, TabWebView tab, int themeColor, byte kind) {
        this.kind = kind;
        this.menuManager = menuManager;
        this.popupHolder = popupHolder;
        this.tab = tab;
        this.themeColor = themeColor;
    }

    public ActionDispatcher2(MainMenuManager menuManager, DialogLayout[] popupHolder, TabWebView tab, byte kind) {
        this(menuManager, popupHolder, tab, 0, kind);
    }

    /** A second pick after the menu closed does nothing. */
    public final void handle(MenuItem3 item) {
        DialogLayout popup = this.popupHolder[0];
        if (popup != null && !popup.dismissed) {
            popup.dismiss(false);
            // Through the menu: a bar the action opens waits for the menu's closing animation.
            this.menuManager.handleTabAction(this.tab, item.key, true);
        }
    }

    public final boolean matches(MenuItem3 item) {
        return this.menuManager.handleMenuAction(this.popupHolder[0], this.tab, item.key);
    }
}
