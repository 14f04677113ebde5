package com.jp.adblock.obfuscated;

/**
 * enum の switch 用の対応表。
 */
public abstract class ActionSwitchMaps {
    /**
     * Maps an ActionTrigger ordinal to a switch case number; an ordinal never written stays 0 and
     * matches no case.
     */
    public static final int[] $SwitchMap$com$jp$adblock$obfuscated$ActionTrigger;

    static {
        // Sized from values(), so every ordinal is a valid index. The trigger entries use the
        // fixed indices 3, 2, 0 and 1, so reordering ActionTrigger moves the case numbers to other
        // constants.
        int[] triggerMap = new int[GestureType.values().length];
        try {
            // Each store has its own try, so a NoSuchFieldError on one entry skips only that entry
            // and the rest of the table is still filled.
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
        $SwitchMap$com$jp$adblock$obfuscated$ActionTrigger = triggerMap;
        // Same scheme for ToolbarAction: the cases run from 1 to 42 in the order listed below, and
        // 0 means no case.
        int[] actionMap = new int[ToolbarAction.values().length];
        try {
            // A literal index 0, so whichever constant ToolbarAction declares first gets case 1.
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // From here on the index comes from ordinal(), so these entries follow their constants
            // if the enum is reordered.
            actionMap[ToolbarAction.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.FORWARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.RELOAD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.HOME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.SCROLL_TOP_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.TAB_SWITCHER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.NEXT_TAB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.PREVIOUS_TAB.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.NEW_TAB.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.CLOSE_TAB.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.REOPEN_CLOSED_TAB.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.SPLIT_VIEW.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.PRIVATE_TABS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.NEW_PRIVATE_TAB.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.EDIT_ADDRESS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.ADDRESS_MENU.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.MAIN_MENU.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.HIDE_TOOLBAR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.MOVE_TOOLBAR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.REACH.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.NOTIFICATIONS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.FULL_SCREEN.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.FIND_ON_PAGE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.SHARE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.ADD_BOOKMARK.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.TRANSLATE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.DESKTOP_MODE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.READER_MODE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.ADD_TO_HOME_SCREEN.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.SAVE_PAGE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.PRINT.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.NIGHT_MODE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.TEXT_SIZE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.AUTO_ROTATE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.LIBRARY.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.BOOKMARKS.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.HISTORY.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.DOWNLOADS.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.RECENTLY_CLOSED.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.SETTINGS.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ToolbarAction.EXIT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
    }
}
