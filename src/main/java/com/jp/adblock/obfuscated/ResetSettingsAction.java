/*
 * Holds the sheet's DialogLayout and makes a single dismiss(false) call when run, so it can be
 * handed to anything that executes Runnables.
 */
package com.jp.adblock.obfuscated;

/**
 * Runs once all settings were reset (kind 1): closes the settings sheet the reset was started
 * from, so it does not go on showing the old values.
 */
public final class ResetSettingsAction implements Runnable {
    public final DialogLayout dialog;
    public final byte kind;

    public ResetSettingsAction(DialogLayout dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dialog.dismiss(false);
    }
}
