/*
 * Builds two lookup tables once, when the class loads, that turn an enum constant's ordinal into a
 * small case number a switch can branch on. The first table is indexed by GestureType ordinals and
 * the second by AccessResult ordinals. Each table is sized to its enum's constant count, so a slot
 * that is never assigned stays 0.
 */
package com.jp.adblock.obfuscated;

/**
 * enum の switch 用の対応表。
 */
public abstract class ActionSwitchMaps {
    /**
     * Indexed by a GestureType ordinal; it holds 1 to 4 in the four slots set below and 0 in any
     * other slot.
     */
    public static final int[] $SwitchMap$com$jp$adblock$obfuscated$ActionTrigger;

    static {
        int[] triggerMap = new int[GestureType.values().length];
        try {
            // These slots are fixed numbers rather than ordinal lookups, so the cases follow
            // declaration order: ordinal 3 gives case 1, ordinal 2 gives case 2, ordinal 0 gives
            // case 3 and ordinal 1 gives case 4.
            triggerMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triggerMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triggerMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            triggerMap[1] = 4;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all four stores, so anything that reads it sees the
        // finished table.
        $SwitchMap$com$jp$adblock$obfuscated$ActionTrigger = triggerMap;
        // Same scheme for AccessResult: the cases run from 1 to 42 in the order listed below, and
        // 0 means no case.
        int[] actionMap = new int[AccessResult.values().length];
        try {
            // A literal index 0, so whichever constant AccessResult declares first gets case 1.
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // From here each slot is found through ordinal(), so a constant keeps its case number
            // if AccessResult's declaration order changes; BACK, for example, gets case 2 wherever
            // it sits. A NoSuchFieldError, raised when the named constant is absent from the
            // loaded AccessResult, skips only that store. Without the catch, that error would
            // abort the static initializer and leave the whole class unusable.
            actionMap[AccessResult.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.FORWARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.RELOAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.HOME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.SCROLL_TOP_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.TAB_SWITCHER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.NEXT_TAB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.PREVIOUS_TAB.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.NEW_TAB.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.CLOSE_TAB.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.REOPEN_CLOSED_TAB.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.SPLIT_VIEW.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.PRIVATE_TABS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.NEW_PRIVATE_TAB.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.EDIT_ADDRESS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.ADDRESS_MENU.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.MAIN_MENU.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.HIDE_TOOLBAR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.MOVE_TOOLBAR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.REACH.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.NOTIFICATIONS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.FULL_SCREEN.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.FIND_ON_PAGE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.SHARE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.ADD_BOOKMARK.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.TRANSLATE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.DESKTOP_MODE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.READER_MODE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.PAGE_INFO.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.SAVE_PAGE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.NO_IMAGES.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.NIGHT_MODE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.TEXT_SIZE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.AUTO_ROTATE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.LIBRARY.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.BOOKMARKS.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.HISTORY.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.DOWNLOADS.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.RECENTLY_CLOSED.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.SETTINGS.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[AccessResult.EXIT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
    }
}
