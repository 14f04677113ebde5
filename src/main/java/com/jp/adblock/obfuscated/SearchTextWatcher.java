/*
 * One watcher class is reused by four owners. kind selects the owner's type and each branch casts
 * to it, so a wrong pairing throws on the first keystroke. Only afterTextChanged does any work.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;

/**
 * Reacts to typing in a search field. Kind 4 filters the menu search bar of a SearchBarController,
 * kind 6 filters the list of a BookmarkHistoryDownloadPanel, kind 10 filters the site rows of a
 * ButtonsUpdater page, and kind 12 filters the tabs of a DialogHost while its search is open.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final byte kind;

    public SearchTextWatcher(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable is treated as an empty query.
        String text = editable != null ? editable.toString() : "";
        switch (kind) {
            case 4:
                ((SearchBarController) owner).updateResults(text);
                break;
            case 6: {
                // When the adapter or its Filter is missing, typing does nothing. Filter.filter
                // runs the filtering off the main thread.
                BaseOnePagerAdapter adapter = ((BookmarkHistoryDownloadPanel) owner).getPagerAdapter();
                if (adapter != null) {
                    Filter filter = adapter.getFilter();
                    if (filter != null) {
                        filter.filter(text);
                    }
                }
                break;
            }
            case 10: {
                // The page's filter task reads the search field itself; pages without one skip.
                UiTask2 filter = ((ButtonsUpdater) owner).uiTask;
                if (filter != null) {
                    filter.invoke();
                }
                break;
            }
            // Kind 12 and any unlisted kind land here and are taken to be a DialogHost.
            default: {
                DialogHost dialogHost = (DialogHost) owner;
                // A null searchText means the search is closed, and clearing the field then must
                // not open it.
                if (dialogHost.searchText == null || dialogHost.searchText.equals(text)) {
                    return;
                }
                dialogHost.searchText = text;
                // 0 and 8 are View.VISIBLE and View.GONE, so the clear button shows only while
                // there is text.
                dialogHost.clearButton.setVisibility(text.length() > 0 ? 0 : 8);
                TabLayoutController tabs = dialogHost.tabAdapter;
                tabs.refreshTabs();
                // The tabs are refreshed first, so index 0 is the first tab of the filtered list.
                tabs.scrollToIndex(0);
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
