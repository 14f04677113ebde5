/*
 * Has a single method, so a lambda can implement it.
 */
package com.jp.adblock.obfuscated;

/** Told once the device has a default network again, so work that needed one can be retried. */
public interface NetworkAvailableListener {
    void onNetworkAvailable();
}
