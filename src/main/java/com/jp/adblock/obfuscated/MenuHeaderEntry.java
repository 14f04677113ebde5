/*
 * The private constructor leaves INSTANCE as the only object, so a row can be recognised by
 * identity with it, and toString gives a fixed name.
 */
package com.jp.adblock.obfuscated;

/**
 * The menu editor's header row, which separates the shown sections from the hidden items. There
 * is one, INSTANCE.
 */
public final class MenuHeaderEntry {
    public static final MenuHeaderEntry INSTANCE = new MenuHeaderEntry();

    private MenuHeaderEntry() {
    }

    @Override
    public String toString() {
        return "MenuHeaderEntry";
    }
}
