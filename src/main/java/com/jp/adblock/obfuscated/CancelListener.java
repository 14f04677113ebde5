/*
 * Its single abstract method lets a lambda or method reference serve as the listener.
 */
package com.jp.adblock.obfuscated;

/**
 * Told when a snackbar, dialog or prompt is dismissed without its action being taken.
 */
public interface CancelListener {
    void onCancel();
}
