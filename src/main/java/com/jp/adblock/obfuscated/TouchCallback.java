/*
 * Lets the suggestion list swipe away history rows and nothing else. getMovementFlags allows a
 * sideways swipe only on rows of the suggestion adapter that have a history entry. onSwiped
 * deletes every history row with that page's URL on a background thread, then posts a refresh of
 * the suggestions back to the list.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.data.objectbox.HistoryEntity_;

import io.objectbox.query.QueryBuilder;

/**
 * The swipe callback of the suggestion list: a history row can be swiped away sideways, which
 * removes that page from the history and brings the suggestions up to date. Other rows stay put
 * and nothing is dragged.
 */
public final class TouchCallback extends ItemTouchHelper.Callback {
    public final SuggestionsController controller;

    public TouchCallback(SuggestionsController controller) {
        this.controller = controller;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The engine picker shares the list; only the suggestion rows of history pages swipe.
        if (recyclerView.getAdapter() != this.controller.adapter
                || this.controller.adapter.getHistoryEntry(viewHolder.getAdapterPosition()) == null) {
            return 0;
        }
        // No drag directions, and a swipe either way, start or end.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        SuggestionsController controller = this.controller;
        // The entry is looked up again for the position at the time of the swipe, since the list
        // may have changed while the row was moving.
        PageItem page = controller.adapter.getHistoryEntry(viewHolder.getAdapterPosition());
        if (page == null) {
            // The row changed under the swipe; a refresh puts the list back.
            controller.refreshSuggestions(true);
            return;
        }
        // The URL is read here, before the background job starts, so the job does not touch the
        // adapter.
        String url = page.url;
        // The rows are removed off the main thread, then the suggestions are fetched again.
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, () -> {
            // Every history row whose URL matches exactly is removed, so all copies of a page go
            // at once; the match is case-sensitive, so URLs that differ only in case are kept.
            Database.history().historyBox.query()
                    .equal(HistoryEntity_.url, url, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .remove();
            // The refresh is posted to the list's view, which moves it back to the main thread.
            controller.recyclerView.post(() -> controller.refreshSuggestions(true));
        });
    }
}
