/*
 * One listener class serves two owners, and the constructor used decides which one. item is null
 * only for the SearchBarController owner. onClick tests the owner's type first, so the same kind
 * means different things for each owner.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Click listener of the search UI, picked by owner and kind. For a SearchBarController: 0 clears
 * the query, 1 (the bar) focuses the input and opens the keyboard, 2 (the result count) hides the
 * keyboard so the results can be seen. For a SuggestionAdapter row of a search text: 0 searches for
 * the text, 1 puts the text in the address field to edit it further.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Object owner;
    public final SearchSuggestionItem item;
    public final byte kind;

    public SearchClickListener(SearchBarController controller, byte kind) {
        this.owner = controller;
        this.item = null;
        this.kind = kind;
    }

    public SearchClickListener(SuggestionAdapter adapter, SearchSuggestionItem item, byte kind) {
        this.owner = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner instanceof SearchBarController) {
            SearchBarController controller = (SearchBarController) this.owner;
            EditText input = controller.searchInput;
            switch (this.kind) {
                case 0:
                    input.setText("");
                    return;
                case 1:
                    input.requestFocus();
                    // getSystemService can return null, so it is checked. The focus request above
                    // runs either way, so showSoftInput gets a focused view.
                    InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(InputMethodManager.class);
                    if (imm != null) {
                        imm.showSoftInput(input, 0);
                    }
                    return;
                // Any kind other than 0 and 1 hides the keyboard, not only 2.
                default:
                    controller.hideKeyboard();
                    return;
            }
        }
        // The adapter's state is cast to SuggestionsController. item is read without a null check,
        // so this path depends on the three-argument constructor.
        SuggestionsController controller = (SuggestionsController) ((SuggestionAdapter) this.owner).state;
        String text = this.item.suggestion.text;
        switch (this.kind) {
            case 0:
                controller.setTextByProgram(text);
                return;
            default:
                controller.setQueryText(text);
                return;
        }
    }
}
