/*
 * A suggestion list row that draws a divider, known by its key alone: getId, equals and hashCode
 * are all derived from the key.
 */
package com.jp.adblock.obfuscated;

/**
 * A thin line between two sections of the suggestion list; key tells dividers apart.
 */
public final class DividerItem extends SuggestionItem {
    public final String key;

    public DividerItem(String key) {
        // Throws NullPointerException on a null key, so every divider has one.
        key.getClass();
        this.key = key;
    }

    @Override
    public final String getId() {
        // Example: key "history" gives the id "divider:history".
        return "divider:" + key;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof DividerItem && key.equals(((DividerItem) o).key));
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return "DividerItem(key=" + key + ")";
    }
}
