/*
 * Maps a toolbar key and a gesture to an AccessResult in two steps: targetOf turns the key string
 * into a GuideTarget, and the target-based actionFor picks the action. The key-based actionFor
 * chains both, and defaultAction is that call with no gesture and a left-to-right layout. Null or
 * unknown keys give NONE at the key level, so those callers never get null.
 */
package com.jp.adblock.obfuscated;

/**
 * What a tap or a gesture on a toolbar button does. The buttons are the ones the quick guide
 * explains, named by its page keys ("hand-icon", "address-bar", "tab-counter", "menu-button"),
 * and the bindings are the ones its pages describe (UiHelpers.buildQuickGuidePages). Sideways
 * swipes follow the reading direction: in a right-to-left layout left and right swap.
 */
public final class NodeCheck {
    private NodeCheck() {
    }

    /** The action of a plain tap on the button; NONE for a button this does not know. */
    public static AccessResult defaultAction(TabKey tabKey) {
        // RTL does not matter for a tap, since only swipes are swapped.
        return actionFor(tabKey, null, false);
    }

    /** The action bound to gesture on the button (a null gesture is a tap). */
    public static AccessResult actionFor(TabKey tabKey, GestureType gesture, boolean isRtl) {
        // A null tabKey passes a null key, which targetOf maps to null and so to NONE.
        GuideTarget target = targetOf(tabKey == null ? null : tabKey.key);
        return target == null ? AccessResult.NONE : actionFor(target, gesture, isRtl);
    }

    /** The quick guide button a toolbar key stands for, or null. */
    public static GuideTarget targetOf(String key) {
        if (key == null) {
            return null;
        }
        // The String switch compares with equals, so case must match exactly; "Menu-Button" gives
        // null.
        switch (key) {
            case "hand-icon":
                return GuideTarget.HAND;
            case "address-bar":
                return GuideTarget.ADDRESS;
            case "tab-counter":
                return GuideTarget.TABS;
            case "menu-button":
                return GuideTarget.MENU;
            default:
                return null;
        }
    }

    /** The action bound to gesture on target (a null gesture is a tap). */
    public static AccessResult actionFor(GuideTarget target, GestureType gesture, boolean isRtl) {
        // The swap comes first, so the bindings below are written for left-to-right. In RTL a
        // SWIPE_LEFT on the address bar is read as SWIPE_RIGHT and gives BACK.
        if (isRtl && gesture == GestureType.SWIPE_LEFT) {
            gesture = GestureType.SWIPE_RIGHT;
        } else if (isRtl && gesture == GestureType.SWIPE_RIGHT) {
            gesture = GestureType.SWIPE_LEFT;
        }
        // A null target makes this switch throw NullPointerException; the key-based overload
        // returns NONE before reaching here.
        switch (target) {
            case HAND:
                if (gesture == null) {
                    return AccessResult.REACH;
                }
                if (gesture == GestureType.LONG_PRESS) {
                    return AccessResult.SCROLL_TOP_BOTTOM;
                }
                // Any other gesture on the hand icon, such as a swipe, gives NONE.
                return gesture == GestureType.DOUBLE_TAP ? AccessResult.NOTIFICATIONS : AccessResult.NONE;
            case ADDRESS:
                if (gesture == null) {
                    return AccessResult.EDIT_ADDRESS;
                }
                switch (gesture) {
                    case SWIPE_RIGHT:
                        return AccessResult.BACK;
                    case SWIPE_LEFT:
                        return AccessResult.FORWARD;
                    case SWIPE_DOWN:
                        return AccessResult.HIDE_TOOLBAR;
                    case SWIPE_UP:
                        return AccessResult.HOME;
                    case DOUBLE_TAP:
                        return AccessResult.RELOAD;
                    // Every gesture not listed above, LONG_PRESS among them, gives PAGE_INFO.
                    default:
                        return AccessResult.PAGE_INFO;
                }
            case TABS:
                if (gesture == null) {
                    return AccessResult.TAB_SWITCHER;
                }
                switch (gesture) {
                    case SWIPE_LEFT:
                        return AccessResult.NEXT_TAB;
                    case SWIPE_RIGHT:
                        return AccessResult.PREVIOUS_TAB;
                    case SWIPE_UP:
                        return AccessResult.CLOSE_TAB;
                    case SWIPE_DOWN:
                        // A swipe down on the tab counter gives the same REACH as a tap on the
                        // hand icon.
                        return AccessResult.REACH;
                    case DOUBLE_TAP:
                        return AccessResult.NEW_TAB;
                    default:
                        // Gestures not listed above, such as LONG_PRESS, give PRIVATE_TABS.
                        return AccessResult.PRIVATE_TABS;
                }
            // This branch stands for MENU and also for any target not named above.
            default:
                if (gesture == null) {
                    return AccessResult.MAIN_MENU;
                }
                switch (gesture) {
                    case SWIPE_UP:
                        return AccessResult.LIBRARY;
                    case SWIPE_DOWN:
                        return AccessResult.EXIT;
                    case SWIPE_LEFT:
                    // Both sideways swipes give MOVE_TOOLBAR, so the RTL swap makes no difference
                    // here.
                    case SWIPE_RIGHT:
                        return AccessResult.MOVE_TOOLBAR;
                    case LONG_PRESS:
                        return AccessResult.SETTINGS;
                    default:
                        return AccessResult.NONE;
                }
        }
    }
}
