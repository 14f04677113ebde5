/*
 * Three-valued mode enum that also holds a shared AppLogger built from byte 23.
 */
package com.jp.adblock.obfuscated;

public enum TabCloseMode {
    KEEP,
    CLOSE_UNUSED,
    CLOSE_ALL;

    public static final AppLogger logger = new AppLogger((byte) 23);
}
