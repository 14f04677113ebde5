package com.jp.adblock.obfuscated;

/**
 * Any code that stores ordinals depends on the declaration order.
 */
public enum MenuKind {
    ANSWER,
    WEB,
    TABS,
    BOOKMARKS,
    HISTORY,
    DOWNLOADS,
    COPIED_LINK,
    RECENT_SEARCHES,
    FREQUENT;

    MenuKind() {
    }
}
