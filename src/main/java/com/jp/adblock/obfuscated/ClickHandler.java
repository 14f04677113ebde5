/*
 * A single click listener class that serves several views, picking its behaviour from the kind
 * byte and casting target to the type that kind expects. Kind 0 clears recent searches and offers
 * undo, 1 opens a home-page tab without focus, 2 and 3 toggle a tab's pinned flag, 8 and 19
 * forward to the activity or the swipe handler, and any other kind runs the gesture listener's
 * swipe rules. A target whose type does not match its kind fails with ClassCastException when the
 * view is clicked.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

import np.NPFog;

public final class ClickHandler implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleItemGroup singleItemGroup = null;
        switch (this.kind) {
            case 0:
                SuggestionsController suggestionsController = (SuggestionsController) ((SuggestionAdapter) this.target).state;
                suggestionsController.getClass();
                // The entries are captured before clear() so they can be handed to the undo action
                // built below.
                ArrayList all = RecentSearches.getAll();
                RecentSearches.clear();
                suggestionsController.onSearchStarted();
                String string = suggestionsController.activity.getString(NPFog.d(2139270086));
                string.getClass();
                suggestionsController.showUndoSnackbar(string, new SuggestionsAction(suggestionsController, all, (byte) 0));
                return;
            case 1:
                TabStripController2 carouselState = (TabStripController2) this.target;
                // The new tab opens at the home-page URL and takes the strip's current private
                // mode, so it never crosses between private and normal browsing.
                carouselState.tabs.openTabNoFocus(new TabModel(carouselState.activity, TabManager.getHomePageUrl(), carouselState.tabs.isPrivateMode()), true);
                return;
            case 2:
                TabModel tab = ((TabBarHolder) this.target).getTab();
                // A holder that has no bound tab ignores the click; otherwise the pinned flag is
                // flipped.
                if (tab != null) {
                    GlobalState.setPinned(tab, !GlobalState.isPinned(tab));
                    return;
                }
                return;
            case 3:
                Section section = ((ImageLoader) this.target).getSection();
                // Only a SingleItemGroup section carries a tab, so any other section, or a group
                // whose item is null, leaves the click without effect.
                if (section instanceof SingleItemGroup) {
                    singleItemGroup = (SingleItemGroup) section;
                }
                if (singleItemGroup != null) {
                    TabModel tabModel = (TabModel) singleItemGroup.item;
                    if (tabModel != null) {
                        GlobalState.setPinned(tabModel, !GlobalState.isPinned(tabModel));
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // The address bar's close-search button.
                ((MainActivity) this.target).hideSearchBar();
                return;
            case 19:
                // A tap on the minimized toolbar brings the toolbar back.
                ((SwipeAction) this.target).showToolbarIfHidden();
                return;
            default:
                // Every other kind above 3 lands here.
                GestureTouchListener listener = (GestureTouchListener) this.target;
                // The provider is read at click time, so the swipe rules always receive its
                // current value.
                listener.swipeRules.handle(listener.provider.get(), null);
                return;
        }
    }
}
