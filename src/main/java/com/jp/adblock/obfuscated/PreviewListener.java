/*
 * Callback interface that reports a change to a boolean state.
 */
package com.jp.adblock.obfuscated;

public interface PreviewListener {
    void onStateChanged(boolean z);
}
