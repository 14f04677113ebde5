/*
 * Three memory levels, with ordinals OK 0, LOW 1 and DEVICE_TOO_SMALL 2.
 */
package com.jp.adblock.obfuscated;

public enum LowMemoryLevel {
    OK,
    LOW,
    DEVICE_TOO_SMALL
}
