/*
 * Value holder for one clipboard suggestion, compared only by its text. Equality goes through
 * ObjectUtils.areEqual on the two texts, and hashCode follows the same field.
 */
package com.jp.adblock.obfuscated;

/**
 * The link on the clipboard, offered while the address bar is empty. The text is null where the
 * system no longer lets the clip be read before it is pasted (Android 12 on): the suggestion then
 * only offers to paste it.
 */
public final class ClipboardSuggestion {
    public final String text;

    public ClipboardSuggestion(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClipboardSuggestion && ObjectUtils.areEqual(text, ((ClipboardSuggestion) other).text);
    }

    @Override
    public int hashCode() {
        // Null text hashes to 0, so every paste-only suggestion gets the same hash.
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public String toString() {
        return "ClipboardSuggestion(text=" + text + ")";
    }
}
