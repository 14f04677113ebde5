/*
 * A one-method callback, called with the closing button's code.
 */
package com.jp.adblock.obfuscated;

/** Receives the button a dialog was closed with: -1 positive, -2 negative. */
public interface DialogButtonListener2 {
    void onButtonClick(int which);
}
