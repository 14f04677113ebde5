/*
 * Answers two questions for the toolbar and bottom bar: which key, if any, the side button has,
 * and what a gesture on a guide target does. Both gesture methods delegate to NodeCheck.actionFor
 * and differ only in the direction flag they pass.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

/**
 * The toolbar button that stands beside the address bar and how gestures on the toolbar resolve.
 * The only such button is the hand icon, shown when MyPrefMgr.isShowHandIcon() is on.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /** The hand icon's key while it is shown, else null. */
    public static TabKey currentTabKey() {
        if (!MyPrefMgr.isShowHandIcon()) {
            return null;
        }
        // A new key is built on each call, so whether two results compare equal depends on TabKey.
        return new TabKey("hand-icon", R.drawable.ic_gesture, R.string.qg_hand_icon);
    }

    /** The entry the bottom bar shows an icon for; the same key as currentTabKey. */
    public static TabKey currentEntry() {
        return currentTabKey();
    }

    /** What gesture on target does in the current layout direction. */
    public static AccessResult resolveGesture(GuideTarget target, GestureType gesture, boolean isRtl) {
        // Passes isRtl through, so a sideways swipe resolves to the mirrored action in a
        // right-to-left layout.
        return NodeCheck.actionFor(target, gesture, isRtl);
    }

    /**
     * What gesture on target does as the guide pages describe it, in a left-to-right layout, so a
     * sideways swipe that a right-to-left layout mirrors resolves differently.
     */
    public static AccessResult resolveDefault(GuideTarget target, GestureType gesture, boolean isRtl) {
        // The isRtl argument is ignored and false is passed, giving the left-to-right answer in
        // every layout.
        return NodeCheck.actionFor(target, gesture, false);
    }
}
