/*
 * Reports whether a source is enabled and exposes its NodeList state.
 */
package com.jp.adblock.obfuscated;

public interface StatefulSource {
    boolean isEnabled();

    kotlinx.coroutines.NodeList getState();
}
