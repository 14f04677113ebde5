/*
 * A one-method callback that CountdownTask calls when its counter reaches zero.
 */
package com.jp.adblock.obfuscated;

/**
 * Told once when every step of a multi-step job has reported back.
 */
public interface CountdownCallback {
    void onComplete();
}
