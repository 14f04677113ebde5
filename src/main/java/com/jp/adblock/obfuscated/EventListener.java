/*
 * Declares a single callback that receives one untyped event object.
 */
package com.jp.adblock.obfuscated;

public interface EventListener {
    void onEvent(Object eventData);
}
