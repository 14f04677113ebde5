package com.jp.adblock.obfuscated;

import android.view.MenuItem;
import android.widget.Button;

/**
 * Forwards a menu item click to the button, so both share one click handler.
 */
public final class MenuButtonClickListener implements MenuItem.OnMenuItemClickListener {
    public final Button button;

    public MenuButtonClickListener(Button button) {
        this.button = button;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        button.performClick();
        // True marks the click as consumed.
        return true;
    }
}
