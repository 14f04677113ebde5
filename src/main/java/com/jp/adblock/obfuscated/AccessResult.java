/*
 * Lists every action a button or gesture can run, each tagged with the picker group it is listed
 * under. AccessibilityHook compares a gesture's resolved action against NONE to decide whether the
 * gesture is offered to accessibility services, so NONE doubles as the value for "nothing bound".
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The actions a toolbar button or a gesture can be bound to. Coroutines.performToolbarAction and
 * Coroutines.handleQuickAction dispatch by ordinal, so the declaration order follows their switch
 * cases: NONE first (ordinal 0). section is the group the action is listed under in the action
 * picker; NONE belongs to none, the picker shows it above all groups.
 */
public enum AccessResult {
    /**
     * The only constant with a null section, so code that groups actions by section has to test
     * for null before looking up a group.
     */
    NONE(null),
    BACK(ActionSection.NAVIGATION),
    FORWARD(ActionSection.NAVIGATION),
    RELOAD(ActionSection.NAVIGATION),
    HOME(ActionSection.NAVIGATION),
    SCROLL_TOP_BOTTOM(ActionSection.NAVIGATION),
    TAB_SWITCHER(ActionSection.TABS),
    NEXT_TAB(ActionSection.TABS),
    PREVIOUS_TAB(ActionSection.TABS),
    NEW_TAB(ActionSection.TABS),
    CLOSE_TAB(ActionSection.TABS),
    REOPEN_CLOSED_TAB(ActionSection.TABS),
    SPLIT_VIEW(ActionSection.TABS),
    PRIVATE_TABS(ActionSection.TABS),
    NEW_PRIVATE_TAB(ActionSection.TABS),
    EDIT_ADDRESS(ActionSection.TOOLBAR),
    ADDRESS_MENU(ActionSection.TOOLBAR),
    MAIN_MENU(ActionSection.TOOLBAR),
    HIDE_TOOLBAR(ActionSection.TOOLBAR),
    MOVE_TOOLBAR(ActionSection.TOOLBAR),
    REACH(ActionSection.TOOLBAR),
    NOTIFICATIONS(ActionSection.TOOLBAR),
    FULL_SCREEN(ActionSection.PAGE),
    FIND_ON_PAGE(ActionSection.PAGE),
    SHARE(ActionSection.PAGE),
    PAGE_INFO(ActionSection.PAGE),
    ADD_BOOKMARK(ActionSection.PAGE),
    READER_MODE(ActionSection.PAGE),
    DESKTOP_MODE(ActionSection.PAGE),
    TRANSLATE(ActionSection.PAGE),
    TEXT_SIZE(ActionSection.PAGE),
    SAVE_PAGE(ActionSection.PAGE),
    NIGHT_MODE(ActionSection.PAGE),
    NO_IMAGES(ActionSection.PAGE),
    AUTO_ROTATE(ActionSection.PAGE),
    LIBRARY(ActionSection.LIBRARY),
    BOOKMARKS(ActionSection.LIBRARY),
    HISTORY(ActionSection.LIBRARY),
    DOWNLOADS(ActionSection.LIBRARY),
    RECENTLY_CLOSED(ActionSection.LIBRARY),
    SETTINGS(ActionSection.APP),
    EXIT(ActionSection.APP);

    /**
     * Holds the constants in ordinal order, so iterating it walks the same numbering that the
     * dispatch switches use.
     */
    public static final EnumEntries<AccessResult> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Set once per constant by the constructor. The picker's headers follow ActionSection's own
     * order, not the order of the constants here.
     */
    public final ActionSection section;

    AccessResult(ActionSection section) {
        this.section = section;
    }
}
