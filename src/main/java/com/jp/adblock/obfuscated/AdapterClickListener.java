/*
 * Serves as several listeners for a mode 0 SuggestionAdapter, with kind choosing what a click
 * does. Every path casts the adapter's state to SuggestionsController and acts through it. item is
 * a LinkEntry for kind 1 and a SectionHeaderItem for a section's count action.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.List;

/**
 * Listener of a mode 0 SuggestionAdapter, picked by kind. 0: told when the shown list changes, it
 * lets the controller load the next page when the list still ends close to the viewport.
 * 1: the copied-link row's button opens the link. 2: a section header's count action shows that
 * section's full list.
 */
public final class AdapterClickListener implements View.OnClickListener, StateHolder.ListListener {
    public final SuggestionAdapter adapter;
    public final Object item;
    public final byte kind;

    public AdapterClickListener(SuggestionAdapter adapter, Object item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    /**
     * Runs for any kind on each list change, so the controller itself decides whether another page
     * is needed.
     */
    @Override
    public final void onCurrentListChanged(List previous, List current) {
        ((SuggestionsController) this.adapter.state).loadMoreIfNeeded();
    }

    @Override
    public final void onClick(View view) {
        SuggestionsController controller = (SuggestionsController) this.adapter.state;
        // A copied link with no url does nothing; otherwise its text is set as if typed.
        if (this.kind == 1) {
            String url = ((LinkEntry) this.item).url;
            if (url != null) {
                controller.setTextByProgram(url);
            }
            return;
        }
        controller.selectSource(((SectionHeaderItem) this.item).type);
    }
}
