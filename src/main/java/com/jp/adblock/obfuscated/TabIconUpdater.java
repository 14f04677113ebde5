/*
 * A Runnable that closes a tab by clicking its close button, so the close goes through the same
 * click listener as a tap.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Closes a tab opened in the overview sheet the way its close button does, by clicking that
 * button: run when the page closes its own window, or when the tab was dragged to an action.
 * The kind is 1 at every use.
 */
public final class TabIconUpdater implements Runnable {
    public final View closeButton;
    public final byte kind;

    public TabIconUpdater(View closeButton, byte kind) {
        this.closeButton = closeButton;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // performClick calls the button's click listener and plays its click sound, as a real tap
        // would.
        this.closeButton.performClick();
    }
}
