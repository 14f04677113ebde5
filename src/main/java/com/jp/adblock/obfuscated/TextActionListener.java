/*
 * A click handler for a settings row. It builds a TextViewUpdater for the same label and kind,
 * then either passes it to the menu editor dialog or runs it at once. Both paths use the one
 * updater, which is what brings the label up to date.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;

/**
 * A settings row of the main menu that opens the editor of its setting; the row's label is
 * brought up to date (TextViewUpdater of the same kind) once the editor changed the setting.
 * Kind 0 is the suggestion layout, 1 the menu layout and 2 the gestures.
 */
public final class TextActionListener implements View.OnClickListener {
    public final MainMenuManager owner;
    public final TextView label;
    public final byte kind;

    public TextActionListener(MainMenuManager owner, TextView label, byte kind) {
        this.owner = owner;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Built before the switch so that both branches share the same updater for this row's
        // label and kind.
        TextViewUpdater updater = new TextViewUpdater(this.owner, this.label, this.kind);
        switch (this.kind) {
            case 1: {
                // The menu editor edits the menu style now in use.
                MainMenuStyle style = "main_menu_style_grid".equals(MyPrefMgr.getMainMenuStyle())
                        ? MainMenuStyle.MAIN_GRID : MainMenuStyle.MAIN_LIST;
                // Returns without running the updater here, leaving it to the dialog it was handed
                // to.
                new ItemAdapter(this.owner.activity, style, updater).dialog.show(false);
                return;
            }
            default:
                // The suggestion layout and gesture editors are not in the code yet: the label
                // is only brought up to date from the saved setting.
                updater.run();
                return;
        }
    }
}
