/*
 * The values are declared in rising order, so comparing ordinals ranks no network below metered
 * below unmetered.
 */
package com.jp.adblock.obfuscated;

/**
 * The kind of network a favicon fetch would use: none with internet access, a metered one, or
 * an unmetered one. The order matters: fetches check the ordinal.
 */
public enum ConnectionType {
    NONE,
    METERED,
    UNMETERED
}
