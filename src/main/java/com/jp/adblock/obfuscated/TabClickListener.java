/*
 * Works through the SuggestionsController held as the adapter's state. It addresses the tab by its
 * uid rather than by a held TabModel.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click on an open tab shown in the suggestion list, as a card (kinds 0 and 1) or a row (kinds 2
 * and 3): the card or row itself (0, 2) switches to the tab, its close button (1, 3) closes the
 * tab and refreshes the suggestions.
 */
public final class TabClickListener implements View.OnClickListener {
    public final SuggestionAdapter adapter;
    public final TabItem tab;
    public final byte kind;

    public TabClickListener(SuggestionAdapter adapter, TabItem tab, byte kind) {
        this.adapter = adapter;
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SuggestionsController controller = (SuggestionsController) this.adapter.state;
        switch (this.kind) {
            case 0:
            case 2:
                // Kinds 0 and 2 share this path, and any other kind takes the close path.
                controller.openTab(this.tab.tabUid);
                return;
            default:
                TabManager tabManager = controller.activity.tabsManager;
                // Without a tab manager nothing is closed and the list is not refreshed.
                if (tabManager == null) {
                    return;
                }
                TabModel tabModel = tabManager.findTab(this.tab.tabUid);
                // A uid that no longer matches a tab closes nothing, but the suggestions are still
                // refreshed.
                if (tabModel != null) {
                    tabManager.closeTab(tabModel);
                }
                controller.refreshSuggestions(true);
                return;
        }
    }
}
