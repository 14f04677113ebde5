/*
 * Tab switcher modes, each with its stored preference key, icon and label. The predicates below
 * let layout and drawing code branch on the mode without naming the modes themselves.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How the tab switcher lays out the tabs. key is the value stored as the tab style preference;
 * the declaration order matches the item layouts TabsAdapter inflates for each mode.
 */
public enum ViewMode {
    /**
     * ordinal and entries follow this declaration order.
     */
    COVER_FLOW("cover_flow", R.drawable.ic_tab_style_cover_flow, R.string.tab_style_cover_flow),
    GRID("grid", R.drawable.ic_tab_style_grid, R.string.tab_style_grid),
    LIST("list", R.drawable.ic_tab_style_list, R.string.tab_style_list),
    ICON("icon", R.drawable.ic_tab_style_icon, R.string.tab_style_icon),
    STACK("stack", R.drawable.ic_tab_style_stack, R.string.tab_style_stack);

    public static final EnumEntries<ViewMode> entries = EnumEntriesKt.enumEntries(values());
    /**
     * ALL and styleEntries are the same list object as entries, so all three share one order and
     * the same contents.
     */
    public static final List<ViewMode> ALL = entries;
    public static final List<ViewMode> styleEntries = entries;
    /** The mode used until the user picks one. */
    public static final ViewMode DEFAULT = COVER_FLOW;

    public final String key;
    public final int iconRes;
    public final int labelRes;

    ViewMode(String key, int iconRes, int labelRes) {
        this.key = key;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    /** Cover flow and stack need the whole screen; an embedded switcher shows a grid instead. */
    public boolean needsFullScreen() {
        // GRID, LIST and ICON return false.
        return this == COVER_FLOW || this == STACK;
    }

    /** Card modes draw their shadow and outline in an overlay over each tab. */
    public boolean hasOverlay() {
        // LIST and ICON are the modes without a card overlay.
        return this == COVER_FLOW || this == GRID || this == STACK;
    }

    /**
     * Whether a tab's preview is scaled to the card's width and shows the top of the page; only
     * cover flow stretches the whole page preview over its card.
     */
    public boolean usesTopCrop() {
        // True for GRID, LIST, ICON and STACK.
        return this != COVER_FLOW;
    }

    /**
     * Card modes get their selection marker from the overlay (CardShadowDrawable), so the list's
     * item decoration does not draw one for them.
     */
    public boolean hidesIndicators() {
        // Tied to hasOverlay, so a mode that gains an overlay also stops getting the item
        // decoration's marker.
        return hasOverlay();
    }
}
