/*
 * Passes a click to MainMenuManager.showScheduleTimePicker with a flag saying whether the start
 * time is picked. Both buttons go along unchanged, so the manager can relabel whichever one
 * changed.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.Button;

/**
 * Click on one of the dark mode schedule buttons, picked by kind: 0 picks the start time, 1 the
 * end time; both buttons are passed so their labels can be updated after the pick.
 */
public final class ScheduleButtonListener implements View.OnClickListener {
    public final byte kind;
    public final MainMenuManager manager;
    public final Button startButton;
    public final Button endButton;

    public ScheduleButtonListener(MainMenuManager manager, Button startButton, Button endButton, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.startButton = startButton;
        this.endButton = endButton;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 counts as the end time, not only 1.
        this.manager.showScheduleTimePicker(this.kind == 0, this.startButton, this.endButton);
    }
}
