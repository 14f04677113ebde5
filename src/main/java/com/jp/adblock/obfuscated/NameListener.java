/*
 * Receives a chosen name together with a second custom value.
 */
package com.jp.adblock.obfuscated;

public interface NameListener {
    void onNameChosen(String text, String customValue);
}
