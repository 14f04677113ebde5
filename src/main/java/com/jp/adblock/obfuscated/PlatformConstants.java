/*
 * Holds a zero flags constant, and class initialisation also references libcore.io.Memory.
 */
package com.jp.adblock.obfuscated;

import libcore.io.Memory;

public abstract class PlatformConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
