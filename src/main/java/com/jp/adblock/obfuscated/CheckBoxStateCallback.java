/*
 * The box's setup code must have stored its OnCheckedChangeListener as the view tag, since a
 * CompoundButton gives no way to read its listener back. A tag of any other type, or none, leaves
 * the box with no listener afterwards.
 */
package com.jp.adblock.obfuscated;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Run when a dialog opened by ticking a check box is closed without its action: unticks the box
 * again. The box's listener, kept in its tag, is detached meanwhile so the untick does not fire
 * it.
 */
public final class CheckBoxStateCallback implements DialogDismissListener {
    public final CheckBox checkBox;
    public final byte kind;

    public CheckBoxStateCallback(CheckBox checkBox, byte kind) {
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
        Object tag = checkBox.getTag();
        CompoundButton.OnCheckedChangeListener listener =
                tag instanceof CompoundButton.OnCheckedChangeListener ? (CompoundButton.OnCheckedChangeListener) tag : null;
        checkBox.setOnCheckedChangeListener(null);
        // Unticking a box that is already unticked changes nothing.
        checkBox.setChecked(false);
        if (listener != null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
    }
}
