/*
 * Only kind 4 is handled; any other kind can be constructed, but its first click throws an
 * IllegalStateException naming the kind.
 */
package com.jp.adblock.obfuscated;

/**
 * Dialog button callbacks that need no owner, picked by kind. Kind 4 is the button of the notice
 * that the saved custom proxy was turned off: the notice only informs, and the dialog has closed
 * itself before the callback runs, so the click needs nothing more.
 */
public final class StaticCallbacks implements DialogButtonListener2 {
    public final byte kind;

    public StaticCallbacks(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onButtonClick(int which) {
        switch (kind) {
            case 4:
                // Acknowledged; nothing to do.
                break;
            default:
                // A kind without a branch fails on its first click instead of being silently
                // ignored.
                throw new IllegalStateException("StaticCallbacks kind " + kind);
        }
    }
}
