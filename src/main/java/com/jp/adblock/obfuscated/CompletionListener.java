/*
 * Callback contract with one method, onComplete, which takes no arguments and returns nothing.
 */
package com.jp.adblock.obfuscated;

public interface CompletionListener {

    void onComplete();
}
