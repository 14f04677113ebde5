/*
 * Answers a dialog button by opening the private-mode password dialog, passing a different stored
 * code for the positive button than for any other.
 */
package com.jp.adblock.obfuscated;

public final class ConfirmActionListener implements DialogButtonListener2 {
    public final MainMenuManager host;
    public final byte positiveCode;
    public final int negativeCode;

    public ConfirmActionListener(MainMenuManager toasts, int i, int i2) {
        this.host = toasts;
        // Narrowed to byte, so a code outside -128..127 wraps; for example, 200 is stored as -56.
        this.positiveCode = (byte) i;
        this.negativeCode = i2;
    }

    @Override
    public final void onButtonClick(int i) {
        MainMenuManager toasts = this.host;
        // -1 selects the first code; any other button id selects the second.
        if (i == -1) {
            toasts.showPrivateModePasswordDialog(this.positiveCode, null);
            return;
        }
        toasts.showPrivateModePasswordDialog(this.negativeCode, null);
    }
}
