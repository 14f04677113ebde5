/*
 * A broadcast receiver that reads the int extra "control" and turns it into a playback command for
 * VideoControlsView.
 */
package com.jp.adblock.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Carries out the picture-in-picture actions of the fullscreen video: 1 rewinds ten seconds,
 * 2 plays or pauses, 3 goes forward ten seconds.
 */
public final class PipControlReceiver extends BroadcastReceiver {
    public final VideoControlsView controls;
    public final byte kind;

    public PipControlReceiver(VideoControlsView controls, byte kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which, like any value other than 1 to 3, does nothing.
        switch (intent.getIntExtra("control", 0)) {
            case 1:
                // The command goes over as text: seek offsets as signed numbers of seconds, and
                // the toggle as a word in its own quotes.
                controls.controlPlayback("-10");
                break;
            case 2:
                controls.controlPlayback("'toggle'");
                break;
            case 3:
                controls.controlPlayback("10");
                break;
            default:
                break;
        }
    }
}
