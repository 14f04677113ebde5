/*
 * Runs the same three steps for either check box; the kinds differ only in which preference they
 * write.
 */
package com.jp.adblock.obfuscated;

import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

/**
 * Settings check boxes of automatic dark mode: kind 0 follows the system's dark theme, kind 1
 * uses the dark mode schedule. Each stores its choice, updates the dependent rows and decides
 * dark mode again at once.
 */
public final class DarkModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainMenuManager menuManager;
    public final Runnable updateSelections;
    public final byte kind;

    public DarkModeCheckListener(MainMenuManager menuManager, Runnable updateSelections, byte kind) {
        this.menuManager = menuManager;
        this.updateSelections = updateSelections;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any kind other than 0 writes the schedule preference.
        if (this.kind == 0) {
            MyPrefMgr.setFollowSystemDarkMode(checked);
        } else {
            MyPrefMgr.setScheduledDarkModeEnabled(checked);
        }
        // The dependent rows are updated after the preference is written and before dark mode is
        // decided again. detectDarkMode receives a ResultHandler of kind 13 built for the menu
        // manager's activity.
        this.updateSelections.run();
        MainActivity activity = this.menuManager.activity;
        UiHelpers.detectDarkMode(activity, new ResultHandler(activity, (byte) 13));
    }
}
