/*
 * A callback with no arguments and no result.
 */
package com.jp.adblock.obfuscated;

/** Called when the user confirms what a snackbar or dialog offered. */
public interface ConfirmCallback {
    void onConfirm();
}
