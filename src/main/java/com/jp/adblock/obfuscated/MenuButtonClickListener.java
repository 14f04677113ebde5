package com.jp.adblock.obfuscated;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a menu item click to the button, so both share one click handler. Built with an
 * ObjectBundle (kind 0), it is the click of a button added to that bundle's sheet: the sheet
 * closes and the action runs.
 */
public final class MenuButtonClickListener implements MenuItem.OnMenuItemClickListener, View.OnClickListener {
    public final Button button;
    public final ObjectBundle sheet;
    public final Function0 action;

    public MenuButtonClickListener(Button button) {
        this.button = button;
        this.sheet = null;
        this.action = null;
    }

    public MenuButtonClickListener(ObjectBundle sheet, Function0 action, byte kind) {
        this.button = null;
        this.sheet = sheet;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ((DialogLayout) sheet.second).dismiss(true);
        action.invoke();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        button.performClick();
        // True marks the click as consumed.
        return true;
    }
}
