/*
 * Click handler for the suggestion popup, whose action byte picks the response. 0 switches the
 * display mode to top results and 1 switches it to chips. Any other value resets the suggestion
 * state to the default list while keeping the current mode. Each change replaces the popup's state
 * with a copy and then reapplies the popup's settings.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class ResultsTabClickListener implements View.OnClickListener {
    public final byte action;
    public final SuggestionPopup presenter;

    public ResultsTabClickListener(SuggestionPopup dispatcher, byte action) {
        this.action = action;
        this.presenter = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        SuggestionPopup popup = this.presenter;
        switch (action) {
            case 0:
                SuggestionList suggestionList = (SuggestionList) popup.suggestionState;
                SuggestionMode current = suggestionList.displayMode;
                SuggestionMode mode = SuggestionMode.TOP_RESULTS;
                // Clicking the mode already shown returns early, so the state is not copied and
                // settings are not reapplied.
                if (current == mode) {
                    return;
                }
                // Replaces the state with a copy carrying the new mode, then reapplies settings
                // with false.
                popup.suggestionState = SuggestionList.copy(suggestionList, null, null, mode, 3);
                popup.applySuggestionSettings(false);
                return;
            case 1:
                SuggestionList suggestionList2 = (SuggestionList) popup.suggestionState;
                SuggestionMode current2 = suggestionList2.displayMode;
                SuggestionMode mode2 = SuggestionMode.CHIPS;
                if (current2 == mode2) {
                    return;
                }
                popup.suggestionState = SuggestionList.copy(suggestionList2, null, null, mode2, 3);
                popup.applySuggestionSettings(false);
                return;
            default:
                // The reset starts from DEFAULT but carries the current display mode over. Unlike
                // the two mode switches, it reapplies settings with true.
                popup.suggestionState = SuggestionList.copy(SuggestionList.DEFAULT, null, null, ((SuggestionList) popup.suggestionState).displayMode, 3);
                popup.applySuggestionSettings(true);
                return;
        }
    }
}
