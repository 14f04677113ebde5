/*
 * Implements a cancel callback that sets a checkbox back to checked without running its change
 * handler, then reattaches that handler. The handler is read from the checkbox's tag, so it is
 * restored only when the tag holds a CompoundButton.OnCheckedChangeListener.
 */
package com.jp.adblock.obfuscated;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class CheckBoxRevertListener implements CancelListener {
    /**
     * Selects the branch in onCancel. In the code shown, every type value takes the same steps.
     */
    public final byte type;
    public final CheckBox checkBox;

    public CheckBoxRevertListener(CheckBox checkBox, byte b) {
        this.type = b;
        this.checkBox = checkBox;
    }

    // Re-checks the box without firing the listener kept in its tag
    @Override
    public final void onCancel() {
        CheckBox checkBox = this.checkBox;
        switch (this.type) {
            case 0:
                Object tag = checkBox.getTag();
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = tag instanceof CompoundButton.OnCheckedChangeListener ? (CompoundButton.OnCheckedChangeListener) tag : null;
                // Detaching first keeps setChecked(true) from calling the handler. If the tag
                // holds no listener, the box has no handler at all afterwards.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(true);
                if (onCheckedChangeListener != null) {
                    checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                    return;
                }
                return;
            default:
                Object tag2 = checkBox.getTag();
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = tag2 instanceof CompoundButton.OnCheckedChangeListener ? (CompoundButton.OnCheckedChangeListener) tag2 : null;
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(true);
                if (onCheckedChangeListener2 != null) {
                    checkBox.setOnCheckedChangeListener(onCheckedChangeListener2);
                    return;
                }
                return;
        }
    }
}
