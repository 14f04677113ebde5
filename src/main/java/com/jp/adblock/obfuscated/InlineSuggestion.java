/*
 * Adds no fields or behaviour to AutocompleteResult; its type alone marks the completion as
 * inline.
 */
package com.jp.adblock.obfuscated;

/** A completion found for the typed address (a recent host, or the typed text itself). */
public final class InlineSuggestion extends AutocompleteResult {
    public InlineSuggestion(String text) {
        super(text);
    }
}
