/*
 * A back callback that swallows every press while enabled; turning it off with setEnabled lets
 * presses reach the next callback, or the activity, again.
 */
package com.jp.adblock.obfuscated;

import androidx.activity.OnBackPressedCallback;

/**
 * Holds back presses while it is enabled: the data recovery screen enables it while a copy runs,
 * so the screen cannot be left halfway through.
 */
public final class ExitBackPressCallback extends OnBackPressedCallback {

    public ExitBackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Consuming the press is the whole job: the dispatcher stops here instead of finishing
        // the screen.
    }
}
