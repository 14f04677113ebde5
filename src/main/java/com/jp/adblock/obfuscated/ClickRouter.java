/*
 * Reads its context from the controller on each click: owner must be a MainActivity, and for kind
 * 1 source must be the address field. Kind 2 and any kind not listed open the search engine menu.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

/**
 * Clicks on the address bar's buttons, handled by the url bar controller (a TabStripController
 * of variant 0), picked by kind: 0 the voice button starts voice search, 1 the clear button
 * empties the address field, 2 the search engine button opens the search engine menu.
 */
public final class ClickRouter implements View.OnClickListener {
    public final TabStripController controller;
    public final byte kind;

    public ClickRouter(TabStripController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) controller.owner;
        switch (kind) {
            case 0:
                activity.startVoiceSearch();
                return;
            case 1: {
                MyInlinerEditText editText = (MyInlinerEditText) controller.source;
                editText.setText("");
                editText.requestFocus();
                // refreshToolbar runs after the text is cleared and focus is set, so it sees the
                // empty field.
                controller.refreshToolbar();
                return;
            }
            default: {
                MainMenuManager menu = activity.mainMenu;
                // While no menu exists yet, the click does nothing.
                if (menu != null) {
                    menu.showSearchIconMenu(null);
                }
                return;
            }
        }
    }
}
