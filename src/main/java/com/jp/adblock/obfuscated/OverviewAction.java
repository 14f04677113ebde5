/*
 * Each call gives the key of the toolbar button that a quick-look control maps to. The three fixed
 * buttons get a new TabKey every time, built from an id string and a string resource.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

/**
 * Gives the toolbar button a quick-look page control stands for, so taps and gestures on it run
 * that button's actions for the quick-look tab: kind 1 the address bar, 2 the menu button, any
 * 4 the tab counter, any other kind the hand icon (null while the hand icon is turned off).
 */
public final class OverviewAction implements Provider {
    public final byte kind;

    public OverviewAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 1:
                return new TabKey("address-bar", 0, R.string.address_bar);
            case 2:
                return new TabKey("menu-button", 0, R.string.menu_button);
            case 4:
                return new TabKey("tab-counter", 0, R.string.qg_tab_counter);
            default:
                // Kinds 0 and 3 also end up here, and the key comes from LayoutHelper at the time
                // of the call.
                return LayoutHelper.currentTabKey();
        }
    }
}
