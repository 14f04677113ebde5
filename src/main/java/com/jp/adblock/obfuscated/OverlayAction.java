/*
 * Two drop targets; ENTRIES lists them in declaration order, TO_TABS first, for code that walks
 * through all of them.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The drop targets shown while a floating tab is dragged: back to the tabs, or close it. */
public enum OverlayAction {
    TO_TABS,
    CLOSE;

    public static final EnumEntries<OverlayAction> ENTRIES = EnumEntriesKt.enumEntries(values());
}
