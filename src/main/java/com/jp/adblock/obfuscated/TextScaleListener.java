/*
 * Maps the seek bar's progress to a text scale percent, shows it in the label and saves it to the
 * preferences on every change. fromUser is not checked, so changes made from code are saved too.
 */
package com.jp.adblock.obfuscated;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;

import java.util.Locale;

/**
 * Seek bar listener of the settings' global text size: each step is 5 percent from 50 (step 10
 * is 100%). The label follows the bar and the scale is saved; open tabs take it when the settings
 * close.
 */
public final class TextScaleListener implements SeekBar.OnSeekBarChangeListener {
    public final MainMenuManager manager;
    public final TextView label;

    public TextScaleListener(MainMenuManager manager, TextView label) {
        this.manager = manager;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 50 and progress 20 gives 150; the bar's maximum sets the highest scale
        // that can be reached.
        int scale = 50 + progress * 5;
        // %% writes a literal percent sign, so a scale of 75 shows as "75 %".
        this.label.setText(String.format(Locale.getDefault(), "%1$d %%", scale));
        MyPrefMgr.setGlobalTextScale(scale);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
