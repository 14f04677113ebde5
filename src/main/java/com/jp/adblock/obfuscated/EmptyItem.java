/*
 * One shared instance with the fixed id "empty", so it can be compared by identity or matched by
 * id.
 */
package com.jp.adblock.obfuscated;

/**
 * The row the suggestion list shows when it has nothing else to show.
 */
public final class EmptyItem extends SuggestionItem {
    public static final EmptyItem INSTANCE = new EmptyItem();

    @Override
    public final String getId() {
        return "empty";
    }

    @Override
    public final String toString() {
        return "EmptyItem";
    }
}
