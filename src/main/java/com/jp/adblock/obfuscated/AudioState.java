/*
 * A plain enum with three values and no fields; declaration order gives ordinals 0 to 2.
 */
package com.jp.adblock.obfuscated;

/** Whether a tab (or a group of tabs) plays sound: not at all, audibly, or muted. */
public enum AudioState {
    NONE,
    PLAYING,
    MUTED
}
