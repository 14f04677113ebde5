/*
 * The constants hold no code value of their own, so the stored numbers exist only in
 * PrefHelper.networkPolicyOf's mapping.
 */
package com.jp.adblock.obfuscated;

/**
 * Which networks background work may use, as PrefHelper.networkPolicyOf reads it from its stored
 * code (-1 off, 0 all, 1 Wi-Fi only, 2 unmetered).
 */
public enum NetworkPolicy {
    GLOBAL_OFF,
    ALL,
    WIFI_ONLY,
    UNMETERED
}
