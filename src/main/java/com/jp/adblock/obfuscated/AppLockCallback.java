/*
 * Declares the single no-argument call made to whoever waits for the app lock to be passed.
 */
package com.jp.adblock.obfuscated;

/**
 * Told when the user passed the app lock.
 */
public interface AppLockCallback {
    void onUnlock();
}
