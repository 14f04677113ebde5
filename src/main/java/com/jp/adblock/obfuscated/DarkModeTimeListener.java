/*
 * Saves the time chosen in a time picker as the start or end of the scheduled dark-mode window,
 * counted in minutes after midnight, then redraws both schedule buttons and passes the activity to
 * UiHelpers.detectDarkMode with a kind-13 ResultHandler.
 */
package com.jp.adblock.obfuscated;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.Objects;

public final class DarkModeTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final MainMenuManager manager;
    public final boolean isStart;
    public final Button startButton;
    public final Button endButton;

    public DarkModeTimeListener(MainMenuManager manager, boolean isStart, Button startButton, Button endButton) {
        this.manager = manager;
        this.isStart = isStart;
        this.startButton = startButton;
        this.endButton = endButton;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Minutes since midnight; the picker's 0–23 hours keep this in 0..1439, so 19:30 gives
        // 19*60+30 = 1170.
        int total = hour * 60 + minute;
        if (this.isStart) {
            MyPrefMgr.setScheduledDarkModeStartMinutes(total);
        } else {
            MyPrefMgr.setScheduledDarkModeEndMinutes(total);
        }
        // Runs after the preference write, so the buttons show the value just stored.
        this.manager.updateDarkModeScheduleButtons(this.startButton, this.endButton);
        MainActivity activity = this.manager.activity;
        // Throws NullPointerException here if the manager has no activity, before detectDarkMode
        // is reached.
        Objects.requireNonNull(activity);
        UiHelpers.detectDarkMode(activity, new ResultHandler(activity, (byte) 13));
    }
}
