/*
 * Six toolbar gestures, each with a readable label for logs.
 */
package com.jp.adblock.obfuscated;

/**
 * A gesture on a toolbar button. The order matters: ActionSwitchMaps maps the ordinals of the
 * four swipes to its switch cases.
 */
public enum GestureType {
    /**
     * The four swipes come first; reordering them changes the ordinals ActionSwitchMaps depends
     * on.
     */
    SWIPE_LEFT("swipe left"),
    SWIPE_RIGHT("swipe right"),
    SWIPE_DOWN("swipe down"),
    SWIPE_UP("swipe up"),
    DOUBLE_TAP("double tap"),
    LONG_PRESS("long press");

    /** Name of the gesture in log messages. */
    public final String label;

    GestureType(String label) {
        this.label = label;
    }
}
