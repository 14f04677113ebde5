/*
 * Runnable run once one of the menu's tasks has finished. run shows a success toast with the
 * "done" string on the menu manager's activity.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

/**
 * Work the main menu runs once a task of its own has finished, by kind: 0 tells the user the
 * chosen browsing data was cleared.
 */
public final class MenuManagerAction implements Runnable {
    public final MainMenuManager menuManager;
    public final byte kind;

    public MenuManagerAction(MainMenuManager menuManager, byte kind) {
        this.menuManager = menuManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        BrowserUtils2.makeSuccessToastRes(menuManager.activity, R.string.done).show();
    }
}
