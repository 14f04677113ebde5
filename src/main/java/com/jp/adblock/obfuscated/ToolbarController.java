/*
 * Holds one flag that tells whether the panel may be swiped down to close.
 */
package com.jp.adblock.obfuscated;

/** Whether a panel's app bar is fully expanded, which allows swiping the panel down to close. */
public final class ToolbarController {
    public boolean enabled;
}
