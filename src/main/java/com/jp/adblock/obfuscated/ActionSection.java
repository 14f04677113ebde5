/*
 * Names the picker's groups and their header strings. Since the picker walks entries, the
 * declaration order is the on-screen order, and AccessResult points back here through its section
 * field.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The headed groups of the toolbar action picker, in the order they are shown. Each AccessResult
 * names its group in {@code section}; titleRes is the group's header text.
 */
public enum ActionSection {
    NAVIGATION(R.string.action_section_navigation),
    TABS(R.string.tabs_regular),
    TOOLBAR(R.string.toolbar),
    PAGE(R.string.action_section_page),
    LIBRARY(R.string.action_section_library),
    APP(R.string.action_section_app);

    public static final EnumEntries<ActionSection> entries = EnumEntriesKt.enumEntries(values());

    /**
     * A string resource id, resolved wherever the header is drawn.
     */
    public final int titleRes;

    ActionSection(int titleRes) {
        this.titleRes = titleRes;
    }
}
