/*
 * Names the two color spaces a value can use: sRGB and Display P3.
 */
package com.jp.adblock.obfuscated;

public enum ColorSpaceType {
    SRGB,
    DISPLAY_P3
}
