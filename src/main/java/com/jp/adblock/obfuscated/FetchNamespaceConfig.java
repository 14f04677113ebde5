/*
 * Maps the network rules of downloads to and from the number stored with each download. fromValue
 * scans the constants and takes the first whose value matches.
 */
package com.jp.adblock.obfuscated;

/**
 * On which networks downloads may run. value is the number stored with a download; GLOBAL_OFF
 * leaves the choice to each download.
 */
public enum FetchNamespaceConfig {
    GLOBAL_OFF(-1),
    ALL(0),
    WIFI_ONLY(1),
    UNMETERED(2);

    public static final Companion Companion = new Companion();

    public final int value;

    FetchNamespaceConfig(int value) {
        this.value = value;
    }

    /** The network type stored as its value; an unknown value reads as ALL. */
    public static FetchNamespaceConfig toNetworkType(int value) {
        return Companion.fromValue(value);
    }

    /** Reads the stored numbers back. */
    public static final class Companion {
        public FetchNamespaceConfig fromValue(int value) {
            for (FetchNamespaceConfig type : FetchNamespaceConfig.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Anything unmatched falls back to ALL: 7 reads as ALL, while -1 reads as GLOBAL_OFF.
            return ALL;
        }
    }
}
