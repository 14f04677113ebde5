package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

import java.util.List;

/**
 * Fills one result list of the main menu's search bar (SearchBarController) with menu items.
 */
public interface ListUpdater {
    /** Replaces container's rows with items (MenuItem3); title, when given, heads a non-empty list. */
    void bind(ViewGroup container, List items, String title);
}
