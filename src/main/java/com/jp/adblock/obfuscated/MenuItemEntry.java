/*
 * Immutable value pairing an item key with its hidden flag. Two entries are equal only when both
 * the key and the flag match, so editor rows compare by value rather than by identity.
 */
package com.jp.adblock.obfuscated;

/**
 * An item row of the menu editor's entry list: the item's key and whether the user hid it.
 */
public final class MenuItemEntry {
    public final String key;
    public final boolean hidden;

    public MenuItemEntry(String key, boolean hidden) {
        // Rejects a null key at once with a NullPointerException, because equals and hashCode call
        // key's methods without checking it.
        key.getClass();
        this.key = key;
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuItemEntry)) {
            return false;
        }
        MenuItemEntry entry = (MenuItemEntry) other;
        return this.hidden == entry.hidden && this.key.equals(entry.key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode() * 31 + (this.hidden ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MenuItemEntry(key=" + this.key + ", hidden=" + this.hidden + ")";
    }
}
