/*
 * Routes a tapped suggestion to the SuggestionsController reached through the adapter, choosing by
 * kind between setTextByProgram and setQueryText. The item's type must match the kind: 0, 1 and 2
 * expect a PageItem and 3 and 4 a TextItem, or the cast throws.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click listener of suggestion rows in a SuggestionAdapter, picked by kind. For a PageItem (a
 * bookmark or history page): 0 (the row) and 2 (a tile) open the page, 1 (the insert button) puts
 * its URL in the address field to edit. For a TextItem chip: 3 (the label) searches for the text,
 * 4 (the insert button) puts the text in the address field.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final SuggestionAdapter adapter;
    public final Object item;
    public final byte kind;

    public ClickHandler2(SuggestionAdapter adapter, Object item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's state must be a SuggestionsController. It is read on each click, not when
        // the listener is built.
        SuggestionsController controller = (SuggestionsController) this.adapter.state;
        switch (this.kind) {
            case 1:
                controller.setQueryText(((PageItem) this.item).url);
                return;
            case 3:
                controller.setTextByProgram(((TextItem) this.item).text);
                return;
            case 4:
                controller.setQueryText(((TextItem) this.item).text);
                return;
            // Kinds 0 and 2, and any value not listed, land here and open the page's URL.
            default:
                controller.setTextByProgram(((PageItem) this.item).url);
                return;
        }
    }
}
