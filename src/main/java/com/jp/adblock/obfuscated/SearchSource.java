/*
 * Two constants, WEB and RECENT_SEARCH, that tell search sources apart.
 */
package com.jp.adblock.obfuscated;

public enum SearchSource {
    WEB,
    RECENT_SEARCH
}
