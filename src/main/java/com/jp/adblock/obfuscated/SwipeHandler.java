/*
 * Answers, each time the swipe-to-close listener asks, whether a swipe may begin. It reads the
 * toolbar controller's enabled flag and, for kind 25, the list's scroll position as well.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * Tells the library panel's swipe-to-close listener whether a swipe may start, picked by kind:
 * 25 (on the list) needs the app bar expanded and the list at its top, 17 (on the empty view)
 * needs the app bar expanded.
 */
public final class SwipeHandler implements Function0<Boolean> {
    public final byte kind;
    public final ToolbarController toolbarController;
    public final BookmarkHistoryDownloadPanel panel;

    public SwipeHandler(ToolbarController toolbarController, BookmarkHistoryDownloadPanel panel, byte kind) {
        this.kind = kind;
        this.toolbarController = toolbarController;
        this.panel = panel;
    }

    @Override
    public final Boolean invoke() {
        switch (this.kind) {
            case 25:
                // canScrollVertically(-1) is false only at the top of the list, so a swipe made
                // mid-list is refused.
                return this.toolbarController.enabled && !this.panel.recyclerView.canScrollVertically(-1);
            default:
                return this.toolbarController.enabled;
        }
    }
}
