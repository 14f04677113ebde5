/*
 * Equality and hash come from the key alone, so two entries for the same key are interchangeable
 * in sets and maps. The getClass call rejects a null key.
 */
package com.jp.adblock.obfuscated;

/**
 * A menu section's entry for one menu item, named by the item's key.
 */
public final class MenuItem4 implements Marker12 {
    public final String key;

    public MenuItem4(String key) {
        key.getClass();
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof MenuItem4 && this.key.equals(((MenuItem4) other).key));
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "MenuItem4(key=" + this.key + ")";
    }
}
