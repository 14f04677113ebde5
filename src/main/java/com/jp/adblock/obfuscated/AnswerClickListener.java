/*
 * Handles clicks on the calculator answer row. Both kinds act on the same answer's result string:
 * kind 1 copies it through the application context, and any other kind sets it as the suggestions
 * controller's query text.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.view.View;

import com.jp.commons.utils.MyClipboardUtils;

/**
 * Click listener of the calculator answer row: 0 (the row) puts the result in the address field,
 * 1 (the row's button) copies the result to the clipboard.
 */
public final class AnswerClickListener implements View.OnClickListener {
    public final SuggestionAdapter adapter;
    public final CalculatorAnswer answer;
    public final byte kind;

    public AnswerClickListener(SuggestionAdapter adapter, CalculatorAnswer answer, byte kind) {
        this.adapter = adapter;
        this.answer = answer;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's state field holds the controller; it is cast here for both kinds but used
        // only by the row kind.
        SuggestionsController controller = (SuggestionsController) this.adapter.state;
        if (this.kind == 1) {
            // The application context is used so the copy does not depend on the row's context.
            MyClipboardUtils.copyToClipboard((Application) view.getContext().getApplicationContext(), this.answer.result);
            return;
        }
        controller.setQueryText(this.answer.result);
    }
}
