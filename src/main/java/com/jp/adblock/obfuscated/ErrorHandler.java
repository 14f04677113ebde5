/*
 * A single hook, asked on a back press whether it handled it.
 */
package com.jp.adblock.obfuscated;

/** Back-key handler of a dialog: returns true when it consumed the key. */
public interface ErrorHandler {
    boolean onBackPressed();
}
