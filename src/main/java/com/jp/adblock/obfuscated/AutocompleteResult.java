/*
 * A value type over one completion string: equality and hashing use the text alone, so results can
 * be compared and kept in sets.
 */
package com.jp.adblock.obfuscated;

/**
 * A completion offered inline in the address bar: the whole text the typed prefix would become,
 * such as "example.com" for "exa".
 */
public class AutocompleteResult {
    public final String text;

    public AutocompleteResult(String text) {
        this.text = text;
    }

    public final int length() {
        return text.length();
    }

    public final boolean isEmpty() {
        return text.length() == 0;
    }

    @Override
    public boolean equals(Object other) {
        // A subclass instance with the same text also counts as equal.
        return other instanceof AutocompleteResult && ((AutocompleteResult) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "AutocompleteResult(text=" + text + ")";
    }
}
