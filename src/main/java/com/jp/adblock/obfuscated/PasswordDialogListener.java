/*
 * Maps a dialog button to one of two password dialog modes fixed at construction, then opens that
 * dialog with nothing to run afterwards. Only -1 picks positiveMode; every other code, a neutral
 * button included, picks negativeMode.
 */
package com.jp.adblock.obfuscated;

/**
 * The buttons of the private mode security dialog: each opens the password dialog in the mode
 * its button stands for (the codes of MainMenuManager.showPrivateModePasswordDialog).
 */
public final class PasswordDialogListener implements DialogButtonListener2 {
    public final MainMenuManager menu;
    public final int positiveMode;
    public final int negativeMode;

    public PasswordDialogListener(MainMenuManager menu, int positiveMode, int negativeMode) {
        this.menu = menu;
        this.positiveMode = positiveMode;
        this.negativeMode = negativeMode;
    }

    /** -1 is the positive button, -2 the negative one. */
    @Override
    public final void onButtonClick(int which) {
        // Setting, changing or removing the password has nothing to run afterwards.
        this.menu.showPrivateModePasswordDialog(which == -1 ? this.positiveMode : this.negativeMode, null);
    }
}
