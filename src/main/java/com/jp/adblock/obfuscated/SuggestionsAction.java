/*
 * Serves as a Function0 callback that restores a list of recent searches. invoke casts value to a
 * list, adds each entry in order through RecentSearches.add, then asks the controller to refresh
 * its suggestions and returns Unit.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Undo actions offered by the suggestions list. Kind 0 puts back the recent searches that
 * "clear all" removed (value is the list taken before clearing) and refreshes the suggestions.
 */
public final class SuggestionsAction implements Function0 {
    public final SuggestionsController controller;
    public final Object value;
    public final byte kind;

    public SuggestionsAction(SuggestionsController controller, Object value, byte kind) {
        this.controller = controller;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is the only action: re-adding in the saved order keeps the oldest first.
        for (Object search : (List) this.value) {
            RecentSearches.add((String) search);
        }
        // The refresh runs once, after all the entries are back, rather than once per entry.
        this.controller.refreshSuggestions(true);
        return Unit.INSTANCE;
    }
}
