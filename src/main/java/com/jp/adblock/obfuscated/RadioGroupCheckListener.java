/*
 * Recomputes the menu settings from the stored view, check box and radio group whenever the
 * group's checked button changes. The new checked id itself is not used.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final View view;
    public final CheckBox checkBox;
    public final RadioGroup radioGroup;

    public RadioGroupCheckListener(View view, CheckBox checkBox, RadioGroup radioGroup) {
        this.view = view;
        this.checkBox = checkBox;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        // A null group throws here, before any settings are read.
        group.getClass();
        MenuSettingsHelper.getNewMenuSettings(this.view, this.checkBox, this.radioGroup);
    }
}
