/*
 * A single-method callback, with no arguments, for code to run after a dialog or popup closes.
 */
package com.jp.adblock.obfuscated;

/** Called once a dialog or popup has been dismissed. */
public interface DialogDismissListener {
    void onDismiss();
}
