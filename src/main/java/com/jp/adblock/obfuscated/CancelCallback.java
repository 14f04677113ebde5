package com.jp.adblock.obfuscated;

/**
 * The cancel side of a confirm/cancel pair: called when the offered action is declined.
 */
public interface CancelCallback {
    void onCancel();
}
