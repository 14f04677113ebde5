/*
 * Single-method callback that is handed a MenuBuilder.
 */
package com.jp.adblock.obfuscated;

public interface OnEventListener {
    void onEvent(MenuBuilder menu);
}
